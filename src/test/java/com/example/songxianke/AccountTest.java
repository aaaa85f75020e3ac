/*
 * Runs the account screens end to end against the test backend. Each test builds activities with
 * Robolectric, types into fields and clicks, then waits on toasts, started intents or backend
 * replies. loggedIn leaves an account with the given phone and password and returns the
 * application signed in as it. post calls the backend directly, so a change can be checked by
 * logging in again. Each test uses its own phone numbers, so accounts never clash.
 */
package com.example.songxianke;

import static com.example.songxianke.TestSupport.text;

import static com.example.songxianke.TestSupport.follow;
import static com.example.songxianke.TestSupport.loggedIn;
import static com.example.songxianke.TestSupport.post;
import static com.example.songxianke.TestSupport.sms;
import static com.example.songxianke.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.Applacation.MineApplication;
import com.example.Entity.LoginSuccessBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Scanner;

/** Register, forgot password, login, the mine tab, the profile and change phone, through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static void toast(String text) {
        // Compares only the latest toast text, so each expected message must differ from the one
        // shown before it.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String started(Activity a) {
        // getNextStartedActivity returns null when nothing was started since the last read, so
        // this throws in that case.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String statecode(String path, String json) {
        // Logs in straight at the backend. In these tests "200" means accepted, "201" a wrong
        // password and "202" an unknown phone.
        return post(path, json).optString("statecode");
    }

    /** The code button of the register and forgot-password screen: code sent, countdown running. */
    private static void codeSent(Activity a, int button) {
        click(a, button);
        // The countdown text on the button is the sign that the code request went out.
        waitUntil(() -> text(a, button).endsWith("秒后重新获取"));
    }

    /** Threads running a message loop. */
    private static long loops() {
        return Thread.getAllStackTraces().values().stream()
                .filter(s -> Arrays.stream(s).anyMatch(f -> f.getClassName().equals("android.os.Looper"))).count();
    }

    /** The workers' message loops end once their toasts have had their time. */
    private static void loopsEnd(long before) {
        waitUntil(() -> {
            // Each round idles the main looper 4 s of virtual time so pending toast timeouts run.
            // waitUntil repeats until the thread count falls back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            return loops() <= before;
        });
    }

    @Test
    public void registerChecksThePhoneThenRegistersWithTheSmsCode() {
        // Counted before the screen starts, so loopsEnd can check that the screen's worker loops
        // have ended.
        long loops = loops();
        Register_user reg = Robolectric.buildActivity(Register_user.class).setup().get();
        assertEquals("注册新用户", text(reg, R.id.Find_Register_tv));
        click(reg, R.id.Find_Register_captcha_btn);
        toast("手机号码不能为空！");
        // The 149 prefix fails the phone check; 139 passes.
        type(reg, R.id.Find_Register_num, "14900000101");
        click(reg, R.id.Find_Register_captcha_btn);
        toast("您输入的手机号码不正确！");
        type(reg, R.id.Find_Register_num, "13900000101");
        codeSent(reg, R.id.Find_Register_captcha_btn);
        type(reg, R.id.Find_Register_CAPTCHA, "wrong");
        type(reg, R.id.Find_Register_password, "pw101");
        // A wrong code is refused first. The same screen then succeeds with the code the backend
        // sent to that phone, read through sms.
        click(reg, R.id.Find_Register_complete_btn);
        toast("验证码错误");
        type(reg, R.id.Find_Register_CAPTCHA, sms("13900000101"));
        click(reg, R.id.Find_Register_complete_btn);
        toast("注册成功");
        waitUntil(reg::isFinishing);
        // The finished screen still handles the click, and the phone is now taken.
        click(reg, R.id.Find_Register_captcha_btn);
        toast("该用户已经注册了");
        loopsEnd(loops);
        // The new account logs in with the password typed at registration.
        assertEquals("200", statecode("/buyer/login.do", "{\"phone\":\"13900000101\",\"pwd\":\"pw101\"}"));
    }

    @Test
    public void registerLinksOpenTheAgreementAndTheLogin() throws Exception {
        Register_user reg = Robolectric.buildActivity(Register_user.class).setup().get();
        click(reg, R.id.Find_Password_fuwu_tv);
        Activity agreement = follow(reg);
        WebView page = (WebView) agreement.findViewById(R.id.user_agreement);
        assertEquals("file:///android_asset/index.html", shadowOf(page).getLastLoadedUrl());
        // With "\\A" as the delimiter, next() returns the whole asset as one string.
        assertTrue(new Scanner(agreement.getAssets().open("index.html"), "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
        click(agreement, R.id.user_back);
        // Each link both starts its target and finishes its own screen.
        assertEquals(Register_user.class.getName(), started(agreement));
        assertTrue(agreement.isFinishing());
        click(reg, R.id.Find_Password_login_tv);
        assertEquals(Login_Activity.class.getName(), started(reg));
        assertTrue(reg.isFinishing());
    }

    @Test
    public void forgotPasswordSetsANewPasswordWithTheSmsCode() {
        // The account exists with the old password before the forgot screen opens.
        loggedIn("13900000201", "old201");
        long loops = loops();
        Activity find = Robolectric.buildActivity(Find_RegisterUser_activity.class).setup().get();
        type(find, R.id.Find_Register_num, "13900000201");
        codeSent(find, R.id.Find_Register_captcha_btn);
        type(find, R.id.Find_Register_CAPTCHA, "wrong");
        type(find, R.id.Find_Register_password, "new201");
        click(find, R.id.Find_Register_complete_btn);
        toast("验证码错误");
        type(find, R.id.Find_Register_CAPTCHA, sms("13900000201"));
        click(find, R.id.Find_Register_complete_btn);
        toast("修改密码成功");
        waitUntil(find::isFinishing);
        loopsEnd(loops);
        assertEquals("200", statecode("/buyer/login.do", "{\"phone\":\"13900000201\",\"pwd\":\"new201\"}"));
        assertEquals("201", statecode("/buyer/login.do", "{\"phone\":\"13900000201\",\"pwd\":\"old201\"}"));
    }

    @Test
    public void loginAnswersEachCaseThenLogsInAndAsksTheCouponFlag() throws Exception {
        MineApplication app = loggedIn("13900000301", "pw301");
        String buyer = app.loginSuccessBack.getBuyerID();
        // Deletes the buyer's first coupon directly at the backend. The two lines below then clear
        // the application's login state, so Login_Activity starts signed out.
        JSONObject coupon = post("/buyerdiscountCoupon/buyerdiscountCouponList.do", "{\"buyerID\":\"" + buyer + "\"}").getJSONArray("data").getJSONObject(0);
        post("/buyerdiscountCoupon/delDiscountCoupon.do", "{\"buyerID\":\"" + buyer + "\",\"discountCouponID\":\"" + coupon.getString("discountCouponID") + "\"}");
        app.isLogin = false;
        app.loginSuccessBack = null;

        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        click(login, R.id.login_btn);
        toast("请将以上信息填写完整！");
        // An unknown phone, and then a known phone with a wrong password, each get their own
        // message.
        type(login, R.id.login_username_et, "13900000399");
        type(login, R.id.Login_Password_et, "pw301");
        click(login, R.id.login_btn);
        toast("没有该用户，请注册！");
        type(login, R.id.login_username_et, "13900000301");
        type(login, R.id.Login_Password_et, "wrong");
        click(login, R.id.login_btn);
        toast("用户名或密码错误！");
        type(login, R.id.Login_Password_et, "pw301");
        click(login, R.id.login_btn);
        toast("登录成功");
        assertTrue(app.isLogin);
        assertEquals(buyer, app.loginSuccessBack.getBuyerID());
        assertEquals("13900000301", app.loginSuccessBack.getPhone());
        assertTrue(login.isFinishing());
        // isUsed turns true some time after login has finished, so it is polled rather than
        // asserted.
        waitUntil(() -> app.isUsed);
    }

    @Test
    public void loginLinksAndQqWechatSignIn() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        click(login, R.id.Login_Register_password);
        assertEquals(Register_user.class.getName(), started(login));
        click(login, R.id.Login_Find_password);
        assertEquals(Find_RegisterUser_activity.class.getName(), started(login));
        click(login, R.id.QQ_login);
        // Each sign-in button shows exactly one toast, so the count goes 1 then 2. The last toast
        // is the auth_error string, and no login happens.
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        click(login, R.id.WEchat_login);
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(login.getString(R.string.auth_error), ShadowToast.getTextOfLatestToast());
        assertFalse(((MineApplication) login.getApplication()).isLogin);
    }

    /**
     * The order matters: index i pairs with screens[i] in the logged-in test.
     */
    private static final int[] ENTRIES = {R.id.mine_img, R.id.mine_myorder, R.id.mine_myteam_buying, R.id.mine_mycoupon, R.id.mine_message, R.id.mine_setting};

    private static ActivityController<MainActivity> mineTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioGroup) main.get().findViewById(R.id.radiobutton)).check(R.id.wode_radio_button);
        // Idling commits the tab switch's fragment transaction, so the entries can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void mineTabLoggedOutSendsEveryEntryToLogin() {
        MainActivity main = mineTab().get();
        assertEquals("未登录", text(main, R.id.mine_name));
        for (int id : ENTRIES) {
            click(main, id);
            // Signed out, every entry starts Login_Activity instead of its own screen.
            assertEquals(Login_Activity.class.getName(), started(main));
        }
    }

    @Test
    public void mineTabLoggedInShowsTheUserAndOpensEachScreen() {
        MineApplication app = loggedIn("13900000401", "pw401");
        ActivityController<MainActivity> controller = mineTab();
        MainActivity main = controller.get();
        assertEquals("13900000401", text(main, R.id.mine_name));
        Class<?>[] screens = {PersonalInformation.class, MyOrderList.class, GroupBuyActivity.class, MyYouHuiActivity.class, MineMessage.class, MineSeting.class};
        for (int i = 0; i < ENTRIES.length; i++) {
            click(main, ENTRIES[i]);
            assertEquals(screens[i].getName(), started(main));
        }
        app.loginSuccessBack.setUserName("果农401");
        // Pause then resume makes the tab reread the name from loginSuccessBack.
        controller.pause().resume();
        assertEquals("果农401", text(main, R.id.mine_name));
    }

    private static void rename(Activity p, String name) {
        click(p, R.id.personal_namechange);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(name);
        // The dialog's view is the EditText itself, and its negative button confirms the name.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void profileChangesNameGenderBirthdayAndJob() throws Exception {
        MineApplication app = loggedIn("13900000501", "pw501");
        PersonalInformation p = Robolectric.buildActivity(PersonalInformation.class).setup().get();
        assertEquals("13900000501", text(p, R.id.phone));
        assertEquals("张三", text(p, R.id.name));
        // An empty name is refused with a toast.
        rename(p, "");
        toast("输入内容不能为空");
        rename(p, "果农501");
        waitUntil(() -> text(p, R.id.name).equals("果农501"));
        assertEquals("果农501", app.loginSuccessBack.getUserName());
        // Submitting the same name a second time is refused because it is already in use.
        rename(p, "果农501");
        toast("该用户名已经被使用过了，请更换");

        click(p, R.id.personal_genderchange);
        // The gender dialog's negative button picks the value shown as 女.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> text(p, R.id.gender_text).equals("女"));
        click(p, R.id.personal_occupatioonchange);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> text(p, R.id.job).equals("学生"));
        click(p, R.id.birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here: month index 5 is shown as 6, and the preferences store 6 as
        // well.
        picker.updateDate(1995, 5, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> text(p, R.id.birthday).equals("1995年6月20日"));
        assertEquals(6, p.getSharedPreferences("birthday", 0).getInt("month", 0));
        // Without a getter, the field is read by reflection. It holds epoch milliseconds as a
        // string, which is formatted here as year-month-day.
        Field stamp = LoginSuccessBack.class.getDeclaredField("birthday");
        stamp.setAccessible(true);
        assertEquals("1995-06-20", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong((String) stamp.get(app.loginSuccessBack)))));

        // The backend keeps the date without zero padding; all four changes are read back in one
        // comparison.
        JSONObject saved = post("/buyer/login.do", "{\"phone\":\"13900000501\",\"pwd\":\"pw501\"}").getJSONObject("data");
        assertEquals("果农501 女 学生 1995-6-20", saved.getString("userName") + " " + saved.getString("gender") + " "
                + saved.getString("professional") + " " + saved.getString("birthday"));
    }

    @Test
    public void profileAvatarSendsAlbumAndCameraIntentsAndBackHandsTheName() {
        loggedIn("13900000502", "pw502");
        ActivityController<MainActivity> controller = mineTab();
        MainActivity main = controller.get();
        click(main, R.id.mine_img);
        Intent request = shadowOf(main).getNextStartedActivity();
        // The profile is built from the very intent the mine tab started, so its result can be
        // returned for that request.
        PersonalInformation p = Robolectric.buildActivity(PersonalInformation.class, request).setup().get();

        click(p, R.id.personal_imgchange);
        ShadowAlertDialog choice = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("选择图片", choice.getTitle());
        assertArrayEquals(new CharSequence[]{"相册", "拍照"}, choice.getItems());
        choice.clickOnItem(0);
        IntentForResult album = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // Album and crop both use request code 0, and the camera uses 1. The album request asks
        // for 600 px output written to upload/upload.jpeg.
        assertEquals(0, album.requestCode);
        assertEquals(600, album.intent.getIntExtra("outputX", 0));
        assertTrue(album.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().endsWith("/upload/upload.jpeg"));
        click(p, R.id.personal_imgchange);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult camera = shadowOf(p).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1, camera.requestCode);
        // A RESULT_OK with no data from the camera makes the profile start the crop action.
        shadowOf(p).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(p).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(0, crop.requestCode);

        assertEquals("13900000502", text(main, R.id.mine_name));
        // back hands the profile's name label (default 张三) to the mine tab
        click(p, R.id.personal_back);
        assertTrue(p.isFinishing());
        // The result the profile set on finishing is handed to the mine tab by hand, together with
        // the original request.
        shadowOf(main).receiveResult(request, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        assertEquals("张三", text(main, R.id.mine_name));
    }

    @Test
    public void changePhoneFromTheProfileThenTheNewPhoneLogsIn() {
        loggedIn("13900000601", "pw601");
        PersonalInformation p = Robolectric.buildActivity(PersonalInformation.class).setup().get();
        click(p, R.id.personal_phonenumberchange);
        IntentForResult request = shadowOf(p).getNextStartedActivityForResult();
        // The phone change is started for a result, which is what lets the profile update
        // afterwards.
        assertEquals(ChangePhone.class.getName(), request.intent.getComponent().getClassName());
        ChangePhone change = Robolectric.buildActivity(ChangePhone.class, request.intent).setup().get();
        type(change, R.id.change_phone_number, "13900000602");
        codeSent(change, R.id.button);
        type(change, R.id.change_phone_code, "wrong");
        click(change, R.id.button2);
        toast("修改手机号失败");
        type(change, R.id.change_phone_code, sms("13900000602"));
        click(change, R.id.button2);
        waitUntil(change::isFinishing);
        // Hands ChangePhone's result back to the profile, which then shows the new number and
        // updates loginSuccessBack.
        shadowOf(p).receiveResult(request.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("13900000602", text(p, R.id.phone));
        assertEquals("13900000602", ((MineApplication) RuntimeEnvironment.getApplication()).loginSuccessBack.getPhone());
        assertEquals("200", statecode("/buyer/login.do", "{\"phone\":\"13900000602\",\"pwd\":\"pw601\"}"));
        // The old phone is now unknown to the backend.
        assertEquals("202", statecode("/buyer/login.do", "{\"phone\":\"13900000601\",\"pwd\":\"pw601\"}"));
    }

    @Test
    public void registerAndForgotAcceptMorePhonePrefixesThanChangePhone() {
        // isCorrectPhoneNum is called on activities that are only constructed, never created.
        Register_user reg = Robolectric.buildActivity(Register_user.class).get();
        Find_RegisterUser_activity find = Robolectric.buildActivity(Find_RegisterUser_activity.class).get();
        ChangePhone change = Robolectric.buildActivity(ChangePhone.class).get();
        for (String phone : new String[]{"13900000701", "15900000701", "18000000701", "18500000701"}) {
            assertTrue(phone, reg.isCorrectPhoneNum(phone) && find.isCorrectPhoneNum(phone) && change.isCorrectPhoneNum(phone));
        }
        // The 170, 154, 181 and 184 prefixes pass register and forgot but fail ChangePhone's
        // narrower rule.
        for (String phone : new String[]{"17000000701", "15400000701", "18100000701", "18400000701"}) {
            assertTrue(phone, reg.isCorrectPhoneNum(phone) && find.isCorrectPhoneNum(phone) && !change.isCorrectPhoneNum(phone));
        }
        // All three screens reject these: prefix 149, ten digits, twelve digits, and a leading 2.
        for (String phone : new String[]{"14900000701", "1390000070", "139000007011", "23900000701"}) {
            assertFalse(phone, reg.isCorrectPhoneNum(phone) || find.isCorrectPhoneNum(phone) || change.isCorrectPhoneNum(phone));
        }
    }
}
