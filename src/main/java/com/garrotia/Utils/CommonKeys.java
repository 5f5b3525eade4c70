/*
 * Collects the string keys the app uses for stored settings and session values, plus a holder that
 * opens one private SharedPreferences file. MyService, for example, reads the alarm window, the
 * alarm flags and the user id through these keys with the Utility preference helpers.
 */
package com.garrotia.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonKeys {

    public static final String URL_BASE_Api =
            "https://api.example";

    public static final String email = "email";
    public static final String password = "password";
    public static final String is_Login = "is_Login";
    /**
     * Read by MyService and sent as the user id in the add-user-activity call.
     */
    public static final String user_id = "user_id";
    public static final String profile_pic = "profile_pic";
    public static final String login_type = "login_type";
    public static final String DATE_FORMATE = "dd/mm/yyyy";
    public static final String SelectedQuote = "SelectedQuote";
    public static final String SelectedQuoteId = "SelectedQuoteId";
    public static final String SelectedVoice = "SelectedVoice";
    public static final String SelectedVoiceName = "SelectedVoiceName";
    public static final String SelectedSound = "SelectedSound";
    /**
     * MyService compares is_Set and is_On case-insensitively with true and false. It reacts only
     * when is_Set is true and is_On is false, then stores true under is_On so later movement does
     * not trigger again.
     */
    public static final String is_Set = "is_Set";
    public static final String is_On = "is_On";
    public static final String is_snooze = "is_snooze";
    public static final String is_first = "is_first";
    /**
     * MyService parses the values under startTime and endTime with yyyy-MM-dd HH:mm:ss; values in
     * another form make its check return early.
     */
    public static final String startTime = "startTime";
    public static final String endTime = "endTime";
    public static final String is_Intro = "is_Intro";
    public static final String User_Plan_id = "User_Plan_id";
    public static final String User_Plan_Title = "User_Plan_Title";
    public static final String User_Plan_SDate = "User_Plan_SDate";
    public static final String User_Plan_EDate = "User_Plan_EDate";
    public static final String User_Plan_Price = "User_Plan_Price";
    public static final String User_Plan_Status = "User_Plan_Status";
    public static final String User_Plan_Back = "User_Plan_Back";

    /*shared prefrence key */
    public static final String sharingContent = "sharingContent";
    public static final String paypalMerchantId = "paypalMerchantId";
    public static final String paypalSecretKey = "paypalSecretKey";
    public static final String eStatus = "eStatus";
    public static final String androidAppKey = "androidAppKey";
    public static final String currency = "currency";
    public static final String eSocialMediaType = "eSocialMediaType";
    public static final String username = "username";
    public static final String production = "production";
    public final SharedPreferences mSharedPreferences;

    /**
     * Opens the named preferences file in private mode, so it is readable only by this app.
     */
    public CommonKeys(Context context) {
        mSharedPreferences = context.getSharedPreferences("MANYHIVE", Context.MODE_PRIVATE);
    }
}
