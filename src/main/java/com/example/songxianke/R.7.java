package com.example.songxianke;

/**
 * Resource identifiers of the application.
 */
public final class R {

	/**
	 * Dimension resource identifiers.
	 */
	public static final class dimen {

		public static final int y415 = 0x7f0602c7;

		public static final int y416 = 0x7f0602c8;

		public static final int y417 = 0x7f0602c9;

		public static final int y418 = 0x7f0602ca;

		public static final int y419 = 0x7f0602cb;

		public static final int y42 = 0x7f0602cc;

		public static final int y420 = 0x7f0602cd;

		public static final int y421 = 0x7f0602ce;

		public static final int y422 = 0x7f0602cf;

		public static final int y423 = 0x7f0602d0;

		public static final int y424 = 0x7f0602d1;

		public static final int y425 = 0x7f0602d2;

		public static final int y426 = 0x7f0602d3;

		public static final int y427 = 0x7f0602d4;

		public static final int y428 = 0x7f0602d5;

		public static final int y429 = 0x7f0602d6;

		public static final int y43 = 0x7f0602d7;

		public static final int y430 = 0x7f0602d8;

		public static final int y431 = 0x7f0602d9;

		public static final int y432 = 0x7f0602da;

		public static final int y433 = 0x7f0602db;

		public static final int y434 = 0x7f0602dc;

		public static final int y435 = 0x7f0602dd;

		public static final int y436 = 0x7f0602de;

		public static final int y437 = 0x7f0602df;

		public static final int y438 = 0x7f0602e0;

		public static final int y439 = 0x7f0602e1;

		public static final int y44 = 0x7f0602e2;

		public static final int y440 = 0x7f0602e3;

		public static final int y441 = 0x7f0602e4;

		public static final int y442 = 0x7f0602e5;

		public static final int y443 = 0x7f0602e6;

		public static final int y444 = 0x7f0602e7;

		public static final int y445 = 0x7f0602e8;

		public static final int y446 = 0x7f0602e9;

		public static final int y447 = 0x7f0602ea;

		public static final int y448 = 0x7f0602eb;

		public static final int y449 = 0x7f0602ec;

		public static final int y45 = 0x7f0602ed;

		public static final int y450 = 0x7f0602ee;

		public static final int y451 = 0x7f0602ef;

		public static final int y452 = 0x7f0602f0;

		public static final int y453 = 0x7f0602f1;

		public static final int y454 = 0x7f0602f2;

		public static final int y455 = 0x7f0602f3;

		public static final int y456 = 0x7f0602f4;

		public static final int y457 = 0x7f0602f5;

		public static final int y458 = 0x7f0602f6;

		public static final int y459 = 0x7f0602f7;

		public static final int y46 = 0x7f0602f8;

		public static final int y460 = 0x7f0602f9;

		public static final int y461 = 0x7f0602fa;

		public static final int y462 = 0x7f0602fb;

		public static final int y463 = 0x7f0602fc;

		public static final int y464 = 0x7f0602fd;

		public static final int y465 = 0x7f0602fe;

		public static final int y466 = 0x7f0602ff;

		public static final int y467 = 0x7f060300;

		public static final int y468 = 0x7f060301;

		public static final int y469 = 0x7f060302;

		public static final int y47 = 0x7f060303;

		public static final int y470 = 0x7f060304;

		public static final int y471 = 0x7f060305;

		public static final int y472 = 0x7f060306;

		public static final int y473 = 0x7f060307;

		public static final int y474 = 0x7f060308;

		public static final int y475 = 0x7f060309;

		public static final int y476 = 0x7f06030a;

		public static final int y477 = 0x7f06030b;

		public static final int y478 = 0x7f06030c;

		public static final int y479 = 0x7f06030d;

		public static final int y48 = 0x7f06030e;

		public static final int y480 = 0x7f06030f;

		public static final int y481 = 0x7f060310;

		public static final int y482 = 0x7f060311;

		public static final int y483 = 0x7f060312;

		public static final int y484 = 0x7f060313;

		public static final int y485 = 0x7f060314;

		public static final int y486 = 0x7f060315;

		public static final int y487 = 0x7f060316;

		public static final int y488 = 0x7f060317;

		public static final int y489 = 0x7f060318;

		public static final int y49 = 0x7f060319;

		public static final int y490 = 0x7f06031a;

		public static final int y491 = 0x7f06031b;

		public static final int y492 = 0x7f06031c;

		public static final int y493 = 0x7f06031d;

		public static final int y494 = 0x7f06031e;

		public static final int y495 = 0x7f06031f;

		public static final int y496 = 0x7f060320;

		public static final int y497 = 0x7f060321;

		public static final int y498 = 0x7f060322;

		public static final int y499 = 0x7f060323;

		public static final int y5 = 0x7f060324;

		public static final int y50 = 0x7f060325;

		public static final int y500 = 0x7f060326;

		public static final int y501 = 0x7f060327;

		public static final int y502 = 0x7f060328;

		public static final int y503 = 0x7f060329;

		public static final int y504 = 0x7f06032a;

		public static final int y505 = 0x7f06032b;

		public static final int y506 = 0x7f06032c;

		public static final int y507 = 0x7f06032d;

		public static final int y508 = 0x7f06032e;

		public static final int y509 = 0x7f06032f;

		public static final int y51 = 0x7f060330;

		public static final int y510 = 0x7f060331;

		public static final int y511 = 0x7f060332;

		public static final int y512 = 0x7f060333;

		public static final int y513 = 0x7f060334;

		public static final int y514 = 0x7f060335;

		public static final int y515 = 0x7f060336;

		public static final int y516 = 0x7f060337;

		public static final int y517 = 0x7f060338;

		public static final int y518 = 0x7f060339;

		public static final int y519 = 0x7f06033a;

		public static final int y52 = 0x7f06033b;

		public static final int y520 = 0x7f06033c;

		public static final int y521 = 0x7f06033d;

		public static final int y522 = 0x7f06033e;

		public static final int y523 = 0x7f06033f;

		public static final int y524 = 0x7f060340;

		public static final int y525 = 0x7f060341;

		public static final int y526 = 0x7f060342;

		public static final int y527 = 0x7f060343;

		public static final int y528 = 0x7f060344;

		public static final int y529 = 0x7f060345;

		public static final int y53 = 0x7f060346;

		public static final int y530 = 0x7f060347;

		public static final int y531 = 0x7f060348;

		public static final int y532 = 0x7f060349;

		public static final int y533 = 0x7f06034a;

		public static final int y534 = 0x7f06034b;

		public static final int y535 = 0x7f06034c;

		public static final int y536 = 0x7f06034d;

		public static final int y537 = 0x7f06034e;

		public static final int y538 = 0x7f06034f;

		public static final int y539 = 0x7f060350;

		public static final int y54 = 0x7f060351;

		public static final int y540 = 0x7f060352;

		public static final int y541 = 0x7f060353;

		public static final int y542 = 0x7f060354;

		public static final int y543 = 0x7f060355;

		public static final int y544 = 0x7f060356;

		public static final int y545 = 0x7f060357;

		public static final int y546 = 0x7f060358;

		public static final int y547 = 0x7f060359;

		public static final int y548 = 0x7f06035a;

		public static final int y549 = 0x7f06035b;

		public static final int y55 = 0x7f06035c;

		public static final int y550 = 0x7f06035d;

		public static final int y551 = 0x7f06035e;

		public static final int y552 = 0x7f06035f;

		public static final int y553 = 0x7f060360;

		public static final int y554 = 0x7f060361;

		public static final int y555 = 0x7f060362;

		public static final int y556 = 0x7f060363;

		public static final int y557 = 0x7f060364;

		public static final int y558 = 0x7f060365;

		public static final int y559 = 0x7f060366;

		public static final int y56 = 0x7f060367;

		public static final int y560 = 0x7f060368;

		public static final int y561 = 0x7f060369;

		public static final int y562 = 0x7f06036a;

		public static final int y563 = 0x7f06036b;

		public static final int y564 = 0x7f06036c;

		public static final int y565 = 0x7f06036d;

		public static final int y566 = 0x7f06036e;

		public static final int y567 = 0x7f06036f;

		public static final int y568 = 0x7f060370;

		public static final int y569 = 0x7f060371;

		public static final int y57 = 0x7f060372;

		public static final int y570 = 0x7f060373;

		public static final int y571 = 0x7f060374;

		public static final int y572 = 0x7f060375;

		public static final int y573 = 0x7f060376;

		public static final int y574 = 0x7f060377;

		public static final int y575 = 0x7f060378;

		public static final int y576 = 0x7f060379;

		public static final int y577 = 0x7f06037a;

		public static final int y578 = 0x7f06037b;

		public static final int y579 = 0x7f06037c;

		public static final int y58 = 0x7f06037d;

		public static final int y580 = 0x7f06037e;

		public static final int y581 = 0x7f06037f;

		public static final int y582 = 0x7f060380;

		public static final int y583 = 0x7f060381;

		public static final int y584 = 0x7f060382;

		public static final int y585 = 0x7f060383;

		public static final int y586 = 0x7f060384;

		public static final int y587 = 0x7f060385;

		public static final int y588 = 0x7f060386;

		public static final int y589 = 0x7f060387;

		public static final int y59 = 0x7f060388;

		public static final int y590 = 0x7f060389;

		public static final int y591 = 0x7f06038a;

		public static final int y592 = 0x7f06038b;

		public static final int y593 = 0x7f06038c;

		public static final int y594 = 0x7f06038d;

		public static final int y595 = 0x7f06038e;

		public static final int y596 = 0x7f06038f;

		public static final int y597 = 0x7f060390;

		public static final int y598 = 0x7f060391;

		public static final int y599 = 0x7f060392;

		public static final int y6 = 0x7f060393;

		public static final int y60 = 0x7f060394;

		public static final int y600 = 0x7f060395;

		public static final int y601 = 0x7f060396;

		public static final int y602 = 0x7f060397;

		public static final int y603 = 0x7f060398;

		public static final int y604 = 0x7f060399;

		public static final int y605 = 0x7f06039a;

		public static final int y606 = 0x7f06039b;

		public static final int y607 = 0x7f06039c;

		public static final int y608 = 0x7f06039d;

		public static final int y609 = 0x7f06039e;

		public static final int y61 = 0x7f06039f;

		public static final int y610 = 0x7f0603a0;

		public static final int y611 = 0x7f0603a1;

		public static final int y612 = 0x7f0603a2;

		public static final int y613 = 0x7f0603a3;

		public static final int y614 = 0x7f0603a4;

		public static final int y615 = 0x7f0603a5;

		public static final int y616 = 0x7f0603a6;

		public static final int y617 = 0x7f0603a7;

		public static final int y618 = 0x7f0603a8;

		public static final int y619 = 0x7f0603a9;

		public static final int y62 = 0x7f0603aa;

		public static final int y620 = 0x7f0603ab;

		public static final int y621 = 0x7f0603ac;

		public static final int y622 = 0x7f0603ad;

		public static final int y623 = 0x7f0603ae;

		public static final int y624 = 0x7f0603af;

		public static final int y625 = 0x7f0603b0;

		public static final int y626 = 0x7f0603b1;

		public static final int y627 = 0x7f0603b2;

		public static final int y628 = 0x7f0603b3;

		public static final int y629 = 0x7f0603b4;

		public static final int y63 = 0x7f0603b5;

		public static final int y630 = 0x7f0603b6;

		public static final int y631 = 0x7f0603b7;

		public static final int y632 = 0x7f0603b8;

		public static final int y633 = 0x7f0603b9;

		public static final int y634 = 0x7f0603ba;

		public static final int y635 = 0x7f0603bb;

		public static final int y636 = 0x7f0603bc;

		public static final int y637 = 0x7f0603bd;

		public static final int y638 = 0x7f0603be;

		public static final int y639 = 0x7f0603bf;

		public static final int y64 = 0x7f0603c0;

		public static final int y640 = 0x7f0603c1;

		public static final int y65 = 0x7f0603c2;

		public static final int y66 = 0x7f0603c3;

		public static final int y67 = 0x7f0603c4;

		public static final int y68 = 0x7f0603c5;

		public static final int y69 = 0x7f0603c6;

		public static final int y7 = 0x7f0603c7;

		public static final int y70 = 0x7f0603c8;

		public static final int y71 = 0x7f0603c9;

		public static final int y72 = 0x7f0603ca;

		public static final int y73 = 0x7f0603cb;

		public static final int y74 = 0x7f0603cc;

		public static final int y75 = 0x7f0603cd;

		public static final int y76 = 0x7f0603ce;

		public static final int y77 = 0x7f0603cf;

		public static final int y78 = 0x7f0603d0;

		public static final int y79 = 0x7f0603d1;

		public static final int y8 = 0x7f0603d2;

		public static final int y80 = 0x7f0603d3;

		public static final int y81 = 0x7f0603d4;

		public static final int y82 = 0x7f0603d5;

		public static final int y83 = 0x7f0603d6;

		public static final int y84 = 0x7f0603d7;

		public static final int y85 = 0x7f0603d8;

		public static final int y86 = 0x7f0603d9;

		public static final int y87 = 0x7f0603da;

		public static final int y88 = 0x7f0603db;

		public static final int y89 = 0x7f0603dc;

		public static final int y9 = 0x7f0603dd;

		public static final int y90 = 0x7f0603de;

		public static final int y91 = 0x7f0603df;

		public static final int y92 = 0x7f0603e0;

		public static final int y93 = 0x7f0603e1;

		public static final int y94 = 0x7f0603e2;

		public static final int y95 = 0x7f0603e3;

		public static final int y96 = 0x7f0603e4;

		public static final int y97 = 0x7f0603e5;

		public static final int y98 = 0x7f0603e6;

		public static final int y99 = 0x7f0603e7;
	}

	/**
	 * Color resource identifiers.
	 */
	public static final class color {

		public static final int accent_1 = 0x7f0b0000;

		public static final int actionbar_background_end = 0x7f0b0001;

		public static final int actionbar_background_item_pressed_end = 0x7f0b0002;

		public static final int actionbar_background_item_pressed_start = 0x7f0b0003;

		public static final int actionbar_background_start = 0x7f0b0004;

		public static final int actionbar_separator = 0x7f0b0005;

		public static final int actionbar_title = 0x7f0b0006;

		public static final int all_track_color = 0x7f0b0007;

		public static final int background_1 = 0x7f0b0008;

		public static final int bd_wallet_black = 0x7f0b0009;

		public static final int bd_wallet_black3 = 0x7f0b000a;

		public static final int bd_wallet_blue = 0x7f0b000b;

		public static final int bd_wallet_blue_sectips = 0x7f0b000c;

		public static final int bd_wallet_circle_blue = 0x7f0b000d;

		public static final int bd_wallet_circle_gray = 0x7f0b000e;

		public static final int bd_wallet_dialog_bg = 0x7f0b000f;

		public static final int bd_wallet_dialog_btndisable = 0x7f0b0010;

		public static final int bd_wallet_dialog_btnpress_bg = 0x7f0b0011;

		public static final int bd_wallet_dialog_contenttext = 0x7f0b0012;

		public static final int bd_wallet_dialog_lineblue = 0x7f0b0013;

		public static final int bd_wallet_dialog_linegray = 0x7f0b0014;

		public static final int bd_wallet_dialog_titletext = 0x7f0b0015;

		public static final int bd_wallet_discount_normal = 0x7f0b0016;

		public static final int bd_wallet_discount_selected = 0x7f0b0017;

		public static final int bd_wallet_fp_text_error = 0x7f0b0018;

		public static final int bd_wallet_fp_text_white = 0x7f0b0019;

		public static final int bd_wallet_gray = 0x7f0b001a;

		public static final int bd_wallet_item_bg_blue = 0x7f0b001b;

		public static final int bd_wallet_item_bg_blue_hover = 0x7f0b001c;

		public static final int bd_wallet_listitem_bg_grey2 = 0x7f0b001d;

		public static final int bd_wallet_login_light_gray = 0x7f0b001e;

		public static final int bd_wallet_pwdpay_light_gray = 0x7f0b001f;

		public static final int bd_wallet_pwdpay_text_before_channel = 0x7f0b0020;

		public static final int bd_wallet_pwdpay_text_blue = 0x7f0b0021;

		public static final int bd_wallet_pwdpay_title_bg = 0x7f0b0022;

		public static final int bd_wallet_text_e4e4e4 = 0x7f0b0023;

		public static final int bd_wallet_text_gray = 0x7f0b0024;

		public static final int bd_wallet_text_gray2 = 0x7f0b0025;

		public static final int bd_wallet_text_press_bg_color = 0x7f0b0026;

		public static final int bd_wallet_white = 0x7f0b0027;

		public static final int block_column_1 = 0x7f0b0028;

		public static final int block_column_2 = 0x7f0b0029;

		public static final int block_column_3 = 0x7f0b002a;

		public static final int blue = 0x7f0b002b;

		public static final int body_text_1 = 0x7f0b002c;

		public static final int body_text_1_inverse = 0x7f0b002d;

		public static final int body_text_2 = 0x7f0b002e;

		public static final int body_text_2_inverse = 0x7f0b002f;

		public static final int body_text_disabled = 0x7f0b0030;

		public static final int btg_global_black = 0x7f0b0031;

		public static final int btg_global_gray = 0x7f0b0032;

		public static final int btg_global_light_white = 0x7f0b0033;

		public static final int btg_global_translucent_white = 0x7f0b0034;

		public static final int ebpay_black = 0x7f0b0035;

		public static final int ebpay_black_transparent = 0x7f0b0036;

		public static final int ebpay_blue = 0x7f0b0037;

		public static final int ebpay_gray = 0x7f0b0038;

		public static final int ebpay_gray2 = 0x7f0b0039;

		public static final int ebpay_gray3 = 0x7f0b003a;

		public static final int ebpay_gray4 = 0x7f0b003b;

		public static final int ebpay_gray_disable = 0x7f0b003c;

		public static final int ebpay_gray_pressed = 0x7f0b003d;

		public static final int ebpay_list_ffe09f = 0x7f0b003e;

		public static final int ebpay_login_btn_pressed = 0x7f0b003f;

		public static final int ebpay_red = 0x7f0b0040;

		public static final int ebpay_scroll_bar = 0x7f0b0041;

		public static final int ebpay_text_333 = 0x7f0b0042;

		public static final int ebpay_text_blue = 0x7f0b0043;

		public static final int ebpay_text_blue2 = 0x7f0b0044;

		public static final int ebpay_text_blue3 = 0x7f0b0045;

		public static final int ebpay_text_gray = 0x7f0b0046;

		public static final int ebpay_text_hint = 0x7f0b0047;

		public static final int ebpay_text_link_hover = 0x7f0b0048;

		public static final int ebpay_text_link_nomal = 0x7f0b0049;

		public static final int ebpay_text_normal = 0x7f0b004a;

		public static final int ebpay_text_orange = 0x7f0b004b;

		public static final int ebpay_text_orange1 = 0x7f0b004c;

		public static final int ebpay_text_red = 0x7f0b004d;

		public static final int ebpay_title_bg = 0x7f0b004e;

		public static final int ebpay_toast_bg = 0x7f0b004f;

		public static final int ebpay_translucence_color = 0x7f0b0050;

		public static final int ebpay_transparent = 0x7f0b0051;

		public static final int ebpay_white = 0x7f0b0052;

		public static final int fqlpay_wap_color = 0x7f0b0053;

		public static final int gggg = 0x7f0b0054;

		public static final int gray = 0x7f0b0055;

		public static final int hyperlink = 0x7f0b0056;

		public static final int mmdpay_wap_color = 0x7f0b0057;

		public static final int qgbc_wap_color = 0x7f0b0058;

		public static final int text = 0x7f0b0059;

		public static final int wallet_base_6c = 0x7f0b005a;

		public static final int wallet_base_blue = 0x7f0b005b;

		public static final int wallet_base_text_blue = 0x7f0b005c;

		public static final int wallet_base_window_bg = 0x7f0b005d;

		public static final int whats_on_separator = 0x7f0b005e;

		public static final int white = 0x7f0b005f;

		public static final int wallet_base_click_text_color = 0x7f0b0060;

		public static final int wallet_base_dialog_btntext_color_selector = 0x7f0b0061;
	}

	/**
	 * Boolean resource identifiers.
	 */
	public static final class bool {

		public static final int bd_wallet_switch_global_debug = 0x7f0a0000;
	}

	/**
	 * Attribute resource identifiers.
	 */
	public static final class attr {

		public static final int adapterViewBackground = 0x7f010023;

		public static final int border_color = 0x7f010005;

		public static final int border_inside_color = 0x7f010029;

		public static final int border_outside_color = 0x7f01002a;

		public static final int border_thickness = 0x7f010028;

		public static final int border_width = 0x7f010004;

		public static final int btg_dividerWidth = 0x7f010001;

		public static final int btg_rv_background = 0x7f010002;

		public static final int btg_rv_foreground = 0x7f010003;

		public static final int column = 0x7f010027;

		public static final int headerBackground_pull = 0x7f010024;

		public static final int headerTextColor = 0x7f010025;

		public static final int matProg_barColor = 0x7f010007;

		public static final int matProg_barSpinCycleTime = 0x7f01000b;

		public static final int matProg_barWidth = 0x7f01000e;

		public static final int matProg_circleRadius = 0x7f01000c;

		public static final int matProg_fillRadius = 0x7f01000d;

		public static final int matProg_linearProgress = 0x7f01000f;

		public static final int matProg_progressIndeterminate = 0x7f010006;

		public static final int matProg_rimColor = 0x7f010008;

		public static final int matProg_rimWidth = 0x7f010009;

		public static final int matProg_spinSpeed = 0x7f01000a;

		public static final int mode = 0x7f010026;

		public static final int ptrAdapterViewBackground = 0x7f010020;

		public static final int ptrAnimationStyle = 0x7f01001c;

		public static final int ptrDrawable = 0x7f010016;

		public static final int ptrDrawableBottom = 0x7f010022;

		public static final int ptrDrawableEnd = 0x7f010018;

		public static final int ptrDrawableStart = 0x7f010017;

		public static final int ptrDrawableTop = 0x7f010021;

		public static final int ptrHeaderBackground = 0x7f010011;

		public static final int ptrHeaderSubTextColor = 0x7f010013;

		public static final int ptrHeaderTextAppearance = 0x7f01001a;

		public static final int ptrHeaderTextColor = 0x7f010012;

		public static final int ptrListViewExtrasEnabled = 0x7f01001e;

		public static final int ptrMode = 0x7f010014;

		public static final int ptrOverScroll = 0x7f010019;

		public static final int ptrRefreshableViewBackground = 0x7f010010;

		public static final int ptrRotateDrawableWhilePulling = 0x7f01001f;

		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01001d;

		public static final int ptrShowIndicator = 0x7f010015;

		public static final int ptrSubHeaderTextAppearance = 0x7f01001b;

		public static final int title = 0x7f010000;
	}

	/**
	 * Array resource identifiers.
	 */
	public static final class array {

		public static final int btg_report_tag_priority_name = 0x7f090000;

		public static final int btg_tag_priority_res = 0x7f090001;
	}

	/**
	 * Animation resource identifiers.
	 */
	public static final class anim {

		public static final int btn_click_alpha_anim = 0x7f050000;

		public static final int btn_click_scale_anim = 0x7f050001;

		public static final int custom_item_anim = 0x7f050002;

		public static final int dialog_enter = 0x7f050003;

		public static final int dialog_exit = 0x7f050004;

		public static final int ebpay_slide_from_left = 0x7f050005;

		public static final int ebpay_slide_from_right = 0x7f050006;

		public static final int ebpay_slide_to_left = 0x7f050007;

		public static final int ebpay_slide_to_right = 0x7f050008;

		public static final int layout_animation = 0x7f050009;

		public static final int push_bottom_in = 0x7f05000a;

		public static final int push_bottom_out = 0x7f05000b;

		public static final int shake_umeng_socialize_cycle_5 = 0x7f05000c;

		public static final int shake_umeng_socialize_dlg_alpha = 0x7f05000d;

		public static final int shake_umeng_socialize_dlg_scale = 0x7f05000e;

		public static final int shake_umeng_socialize_edit_anim = 0x7f05000f;

		public static final int shake_umeng_socialize_imageview_rotate = 0x7f050010;

		public static final int shake_umeng_socialize_scrshot_dlg = 0x7f050011;

		public static final int slide_in_from_bottom = 0x7f050012;

		public static final int slide_in_from_top = 0x7f050013;

		public static final int slide_out_to_bottom = 0x7f050014;

		public static final int slide_out_to_top = 0x7f050015;

		public static final int tuangou_progress_anim = 0x7f050016;

		public static final int umeng_socialize_fade_in = 0x7f050017;

		public static final int umeng_socialize_fade_out = 0x7f050018;

		public static final int umeng_socialize_shareboard_animation_in = 0x7f050019;

		public static final int umeng_socialize_shareboard_animation_out = 0x7f05001a;

		public static final int umeng_socialize_slide_in_from_bottom = 0x7f05001b;

		public static final int umeng_socialize_slide_out_from_bottom = 0x7f05001c;

		public static final int wallet_base_dismiss_dialog_anim = 0x7f05001d;

		public static final int wallet_base_show_dialog_anim = 0x7f05001e;

		public static final int wallet_base_slide_from_left = 0x7f05001f;

		public static final int wallet_base_slide_from_right = 0x7f050020;

		public static final int wallet_base_slide_to_left = 0x7f050021;

		public static final int wallet_base_slide_to_right = 0x7f050022;
	}
}
