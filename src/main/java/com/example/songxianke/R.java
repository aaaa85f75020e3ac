package com.example.songxianke;

public final class R {

    public static final class string {

        public static final int ebpay_set_pc_pass_tip=0x7f07010a;

        public static final int ebpay_set_phone_paycode=0x7f07010b;

        public static final int ebpay_set_pwd_success=0x7f07010c;

        public static final int ebpay_setting=0x7f07010d;

        public static final int ebpay_sms_sent=0x7f07010e;

        public static final int ebpay_sms_verify=0x7f07010f;

        public static final int ebpay_sp_name=0x7f070110;

        public static final int ebpay_ssl=0x7f070111;

        public static final int ebpay_sub_title_find_pwd=0x7f070112;

        public static final int ebpay_submit_pay=0x7f070113;

        public static final int ebpay_supported_cards=0x7f070114;

        public static final int ebpay_tip=0x7f070115;

        public static final int ebpay_tip_balance_charge=0x7f070116;

        public static final int ebpay_tip_compl=0x7f070117;

        public static final int ebpay_tip_complete=0x7f070118;

        public static final int ebpay_tip_find_pwd=0x7f070119;

        public static final int ebpay_title_complete_info=0x7f07011a;

        public static final int ebpay_title_find_pwd=0x7f07011b;

        public static final int ebpay_to_logout=0x7f07011c;

        public static final int ebpay_to_pay=0x7f07011d;

        public static final int ebpay_tobe_active_set_pwd_tips=0x7f07011e;

        public static final int ebpay_true_name=0x7f07011f;

        public static final int ebpay_update_info_tips=0x7f070120;

        public static final int ebpay_update_version_tips=0x7f070121;

        public static final int ebpay_use_balance_pay=0x7f070122;

        public static final int ebpay_use_balance_pay_debits_only_ext=0x7f070123;

        public static final int ebpay_use_new_bankcard=0x7f070124;

        public static final int ebpay_use_new_card=0x7f070125;

        public static final int ebpay_valid_code_sent=0x7f070126;

        public static final int ebpay_valid_code_sent_tips=0x7f070127;

        public static final int ebpay_valid_code_sent_tips1=0x7f070128;

        public static final int ebpay_valid_date=0x7f070129;

        public static final int ebpay_verify_pass=0x7f07012a;

        public static final int ebpay_wallet_banlance=0x7f07012b;

        public static final int ebpay_wallet_banlance_tip=0x7f07012c;

        public static final int ebpay_wallet_continue_pay=0x7f07012d;

        public static final int ebpay_year_month=0x7f07012e;

        public static final int ebpay_yuan=0x7f07012f;

        public static final int ebpay_zhuanzhuang=0x7f070130;

        public static final int email=0x7f070131;

        public static final int evernote=0x7f070132;

        public static final int facebook=0x7f070133;

        public static final int finish=0x7f070134;

        public static final int flickr=0x7f070135;

        public static final int foursquare=0x7f070136;

        public static final int fp_get_data_fail=0x7f070137;

        public static final int fp_img=0x7f070138;

        public static final int fp_not_login=0x7f070139;

        public static final int fp_pay_cancel=0x7f07013a;

        public static final int google_plus_client_inavailable=0x7f07013b;

        public static final int googleplus=0x7f07013c;

        public static final int hello_world=0x7f07013d;

        public static final int if_register_needed=0x7f07013e;

        public static final int instagram=0x7f07013f;

        public static final int instagram_client_inavailable=0x7f070140;

        public static final int kaixin=0x7f070141;

        public static final int kakaostory=0x7f070142;

        public static final int kakaostory_client_inavailable=0x7f070143;

        public static final int kakaotalk=0x7f070144;

        public static final int kakaotalk_client_inavailable=0x7f070145;

        public static final int line=0x7f070146;

        public static final int line_client_inavailable=0x7f070147;

        public static final int linkedin=0x7f070148;

        public static final int list_friends=0x7f070149;

        public static final int login_with_other_plat=0x7f07014a;

        public static final int login_with_qzone=0x7f07014b;

        public static final int login_with_wechat=0x7f07014c;

        public static final int logining=0x7f07014d;

        public static final int mingdao=0x7f07014e;

        public static final int mingdao_share_content=0x7f07014f;

        public static final int multi_share=0x7f070150;

        public static final int neteasemicroblog=0x7f070151;

        public static final int ok=0x7f070152;

        public static final int permission_not_granted=0x7f070153;

        public static final int pingpp_add_new_card=0x7f070154;

        public static final int pingpp_alipay=0x7f070155;

        public static final int pingpp_back_activity_pay=0x7f070156;

        public static final int pingpp_bfb=0x7f070157;

        public static final int pingpp_continue_buy=0x7f070158;

        public static final int pingpp_copyright=0x7f070159;

        public static final int pingpp_create_bill=0x7f07015a;

        public static final int pingpp_jdpay_wap=0x7f07015b;

        public static final int pingpp_label_amount=0x7f07015c;

        public static final int pingpp_label_bill_name=0x7f07015d;

        public static final int pingpp_pay_complete=0x7f07015e;

        public static final int pingpp_pay_failed=0x7f07015f;

        public static final int pingpp_prompt_pay_falied=0x7f070160;

        public static final int pingpp_title_activity_pay=0x7f070161;

        public static final int pingpp_title_activity_pay_failed=0x7f070162;

        public static final int pingpp_title_activity_pay_filed=0x7f070163;

        public static final int pingpp_title_activity_pay_sucessed=0x7f070164;

        public static final int pingpp_title_activity_success=0x7f070165;

        public static final int pingpp_upacp=0x7f070166;

        public static final int pingpp_wechat=0x7f070167;

        public static final int pingpp_yeepay_wap=0x7f070168;

        public static final int pinterest=0x7f070169;

        public static final int pinterest_client_inavailable=0x7f07016a;

        public static final int proj_name=0x7f07016b;

        public static final int pull_loading_new_geng=0x7f07016c;

        public static final int pull_loading_old_geng=0x7f07016d;

        public static final int pull_loading_old_geng_ganggang=0x7f07016e;

        public static final int pull_to_refresh_from_bottom_pull_label=0x7f070003;

        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f070004;

        public static final int pull_to_refresh_from_bottom_release_label=0x7f070005;

        public static final int pull_to_refresh_pull_label=0x7f070000;

        public static final int pull_to_refresh_pull_label1=0x7f07016f;

        public static final int pull_to_refresh_refreshing_label=0x7f070001;

        public static final int pull_to_refresh_release_label=0x7f070002;

        public static final int qq=0x7f070170;

        public static final int qq_client_inavailable=0x7f070171;

        public static final int qzone=0x7f070172;

        public static final int renren=0x7f070173;

        public static final int select_one_plat_at_least=0x7f070174;

        public static final int share=0x7f070175;

        public static final int share_canceled=0x7f070176;

        public static final int share_completed=0x7f070177;

        public static final int share_failed=0x7f070178;

        public static final int share_sdk=0x7f070179;

        public static final int share_to=0x7f07017a;

        public static final int share_to_mingdao=0x7f07017b;

        public static final int share_to_qq=0x7f07017c;

        public static final int share_to_qzone=0x7f07017d;

        public static final int share_to_qzone_default=0x7f07017e;

        public static final int sharing=0x7f07017f;

        public static final int shortmessage=0x7f070180;

        public static final int sinaweibo=0x7f070181;

        public static final int sohumicroblog=0x7f070182;

        public static final int sohusuishenkan=0x7f070183;

        public static final int ssdk_instapager_login_html=0x7f070184;

        public static final int ssdk_oks_cancel=0x7f070185;

        public static final int ssdk_oks_finish=0x7f070186;

        public static final int ssdk_oks_list_friends=0x7f070187;

        public static final int ssdk_oks_multi_share=0x7f070188;

        public static final int ssdk_oks_pull_to_refresh=0x7f070189;

        public static final int ssdk_oks_refreshing=0x7f07018a;

        public static final int ssdk_oks_release_to_refresh=0x7f07018b;

        public static final int ssdk_oks_select_a_friend=0x7f07018c;

        public static final int ssdk_oks_select_one_plat_at_least=0x7f07018d;

        public static final int ssdk_oks_shake2share=0x7f07018e;

        public static final int ssdk_oks_share=0x7f07018f;

        public static final int ssdk_oks_share_canceled=0x7f070190;

        public static final int ssdk_oks_share_completed=0x7f070191;

        public static final int ssdk_oks_share_failed=0x7f070192;

        public static final int ssdk_oks_share_to=0x7f070193;

        public static final int ssdk_oks_sharing=0x7f070194;

        public static final int tencentweibo=0x7f070195;

        public static final int title_activity_about_song_xian_ke=0x7f070196;

        public static final int title_activity_change_phone=0x7f070197;

        public static final int title_activity_demo=0x7f070198;

        public static final int title_activity_ding_dan=0x7f070199;

        public static final int title_activity_ding_dan_xiangqing=0x7f07019a;

        public static final int title_activity_group_pay_shopping=0x7f07019b;

        public static final int title_activity_guan_yu=0x7f07019c;

        public static final int title_activity_guid_activity=0x7f07019d;

        public static final int title_activity_largest_shop_map=0x7f07019e;

        public static final int title_activity_login_=0x7f07019f;

        public static final int title_activity_message_body=0x7f0701a0;

        public static final int title_activity_mine_discount_coupon=0x7f0701a1;

        public static final int title_activity_mine_message=0x7f0701a2;

        public static final int title_activity_mine_seting=0x7f0701a3;

        public static final int title_activity_my_order=0x7f0701a4;

        public static final int title_activity_my_you_hui=0x7f0701a5;

        public static final int title_activity_personal_information=0x7f0701a6;

        public static final int title_activity_pin_tuan=0x7f0701a7;

        public static final int title_activity_pin_tuan_cheng_gong=0x7f0701a8;

        public static final int title_activity_she_zhi=0x7f0701a9;

        public static final int title_activity_start_activity=0x7f0701aa;

        public static final int title_activity_tuan_gou_xiangqing=0x7f0701ab;

        public static final int title_activity_wo_de_song_xian_tuan=0x7f0701ac;

        public static final int title_activity_xiao_xi_zhong_xin=0x7f0701ad;

        public static final int title_activity_you_hui_quan=0x7f0701ae;

        public static final int tumblr=0x7f0701af;

        public static final int twitter=0x7f0701b0;

        public static final int use_login_button=0x7f0701b1;

        public static final int userid_found=0x7f0701b2;

        public static final int vkontakte=0x7f0701b3;

        public static final int wallet_base_bind_success=0x7f0701b4;

        public static final int wallet_base_charge=0x7f0701b5;

        public static final int wallet_base_help_phone_no=0x7f0701b6;

        public static final int wallet_base_loading=0x7f0701b7;

        public static final int wallet_base_login_fail=0x7f0701b8;

        public static final int wallet_base_mode_credit=0x7f0701b9;

        public static final int wallet_base_mode_debit=0x7f0701ba;

        public static final int wallet_base_next_step=0x7f0701bb;

        public static final int wallet_base_please_login=0x7f0701bc;

        public static final int wallet_base_security_pp_top_banner=0x7f0701bd;

        public static final int wallet_base_set_pwd_tips=0x7f0701be;

        public static final int wallet_base_wrong_number=0x7f0701bf;

        public static final int wallet_card_num=0x7f0701c0;

        public static final int wallet_plugin_downloading=0x7f0701c1;

        public static final int wallet_plugin_network_style_tips=0x7f0701c2;

        public static final int wallet_plugin_update_content_tips=0x7f0701c3;

        public static final int wallet_plugin_update_tips=0x7f0701c4;

        public static final int wallet_plugin_updateing_tips=0x7f0701c5;

        public static final int wallet_recommend_services=0x7f0701c6;

        public static final int wallet_score_dian=0x7f0701c7;

        public static final int website=0x7f0701c8;

        public static final int wechat=0x7f0701c9;

        public static final int wechat_client_inavailable=0x7f0701ca;

        public static final int wechatfavorite=0x7f0701cb;

        public static final int wechatmoments=0x7f0701cc;

        public static final int weibo_oauth_regiseter=0x7f0701cd;

        public static final int weibo_upload_content=0x7f0701ce;

        public static final int yixin=0x7f0701cf;

        public static final int yixin_client_inavailable=0x7f0701d0;

        public static final int yixinmoments=0x7f0701d1;

        public static final int youdao=0x7f0701d2;
    }

}
