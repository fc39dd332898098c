package com.lorrovia.mpsdklibrary;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int myWindowBackground = 2131034356;
        public static final int selected_gray = 2131034390;

        private color() {
        }
    }

    public static final class drawable {
        public static final int atom_lib_maestro = 2131165309;
        public static final int atom_lib_master = 2131165310;
        public static final int atom_lib_visa = 2131165311;
        public static final int atomlogo = 2131165312;
        public static final int process = 2131165554;

        private drawable() {
        }
    }

    public static final class id {
        public static final int RupeeSign = 2131296275;
        public static final int btn_CardPayment_Cancel = 2131296469;
        public static final int btn_CardPayment_Now = 2131296470;
        public static final int btn_nb_cancel = 2131296471;
        public static final int btn_nb_paynow = 2131296472;
        public static final int et_CVV = 2131296708;
        public static final int et_Card_Name = 2131296709;
        public static final int et_Card_No = 2131296710;
        public static final int et_card_no = 2131296711;
        public static final int et_cvv = 2131296712;
        public static final int et_expMonth = 2131296713;
        public static final int et_expYear = 2131296714;
        public static final int img_cardType = 2131296802;
        public static final int img_lib_atomlogo = 2131296804;
        public static final int llMerchantCardDetails = 2131296856;
        public static final int llSubmitCardDetails = 2131296857;
        public static final int llexpiry = 2131296864;
        public static final int payAmount = 2131297031;
        public static final int paymentDetailsBoard = 2131297033;
        public static final int progress_img = 2131297092;
        public static final int progress_tv1 = 2131297093;
        public static final int progress_tv2 = 2131297094;
        public static final int relativeLayout1 = 2131297163;
        public static final int rl_header = 2131297181;
        public static final int rl_main = 2131297182;
        public static final int sp_Exp_Month = 2131297270;
        public static final int sp_Exp_Year = 2131297271;
        public static final int spinner_textView = 2131297274;
        public static final int tt_MerchantDetails = 2131297408;
        public static final int tt_spMonth = 2131297409;
        public static final int tt_spYear = 2131297410;
        public static final int tv_Card_Details_Label = 2131297415;
        public static final int wv_nb_screen = 2131297514;

        private id() {
        }
    }

    public static final class layout {
        public static final int custom_spinner = 2131492970;
        public static final int layout_card_payment_screen = 2131493066;
        public static final int nb_txn_screen = 2131493115;
        public static final int nb_webview_screen = 2131493116;
        public static final int processing = 2131493145;
        public static final int spinner_item = 2131493160;

        private layout() {
        }
    }

    public static final class string {
        public static final int Rs = 2131820547;
        public static final int app_name = 2131820585;
        public static final int sp_month_sel = 2131820879;
        public static final int sp_year_sel = 2131820880;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131886091;
        public static final int AppTheme = 2131886092;

        private style() {
        }
    }
}
