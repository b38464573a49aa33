package tordatec.org.rest;

/**
 * Paths are relative with no leading slash, so Retrofit appends them to BASE_URL. A leading "/"
 * would resolve from the host root instead. BASE_URL must keep its trailing slash. The system
 * property "tordatec.base.url", when set, takes its place (the backend replacement in stubs/ sets it).
 */
public class URLs {
    public static final String BASE_URL = System.getProperty("tordatec.base.url", "https://api.foodshare.example/");
    public static final String SIGNUP_URL = "apiv2/signup.php";
    public static final String LOGIN_URL = "apiv2/login.php";
    public static final String FORGOT_PASS_URL = "apiv2/forgot-password.php";
    public static final String RESEND_OTP_URL = "apiv2/resend-otp.php";
    public static final String VERIFY_OTP_URL = "apiv2/verify-otp.php";
    public static final String UPDATE_PASS_URL = "apiv2/update-password.php";
    public static final String STATE_URL = "apiv2/get-state-data.php";
    public static final String CITY_URL = "apiv2/get-city-data.php";
    public static final String CITY_AREA_URL = "apiv2/get-city-area-data.php";
    public static final String MY_REQUEST_URL = "apiv2/get-my-request.php";
    public static final String PENDING_REQUEST_URL = "apiv2/get-people-request.php";
    public static final String ALL_REQUEST_URL = "apiv2/get-all-request.php";
    public static final String ADD_REQUEST_URL = "apiv2/send-request.php";
    public static final String ADD_OTHER_REQUEST_URL = "apiv2/send-other-request.php";
    public static final String ACCEPT_REQUEST_URL = "apiv2/accept-request.php";
    public static final String NGOs_URL = "apiv2/get-ngo.php";
}
