/*
 * Declares the app's server endpoints as a Retrofit service interface, so each method only
 * describes a request and returns a Call that the caller must enqueue or execute. Every endpoint
 * is an HTTP POST, and each annotation holds a full URL built from BASE_URL. In Retrofit an
 * absolute URL in the annotation overrides the base URL the Retrofit instance was built with. Most
 * methods send form-url-encoded fields. Two use multipart bodies so that a picture can be
 * uploaded. The string constants are the field and part names, so every endpoint sends a given
 * value under the same key.
 */
package com.garrotia.api;

import com.garrotia.Response.AddNoteResponse;
import com.garrotia.Response.CategoriesResponse;
import com.garrotia.Response.ForgotPasswordResponse;
import com.garrotia.Response.HowItWorksResponse;
import com.garrotia.Response.ListActivitiesResponse;
import com.garrotia.Response.LoginResponse;
import com.garrotia.Response.MorePlansResponse;
import com.garrotia.Response.NotiResponse;
import com.garrotia.Response.PlanHistoryResponse;
import com.garrotia.Response.PlanPurchaseResponse;
import com.garrotia.Response.SignUpResponse;
import com.garrotia.Response.SoundResponse;
import com.garrotia.Response.StatsResponse;
import com.garrotia.Response.UpdateProfileResponse;
import com.garrotia.Response.ViewNoteResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface WebApi {
    /**
     * Joined to each endpoint path at compile time; the trailing slash is what turns "Login" into
     * ".../Api/Login".
     */
    public static final String BASE_URL = "https://sleepapp.example/Api/";
    /**
     * Interface fields are implicitly public static final; each key's value equals its constant
     * name and is the exact name the server receives.
     */
    public static final String vUsername = "vUsername";
    public static final String vEmail = "vEmail";
    public static final String vPassword = "vPassword";
    public static final String eSocialMediaType = "eSocialMediaType";
    public static final String vCode = "vCode";
    public static final String vSocialMediaId = "vSocialMediaId";
    public static final String vPhoto = "vPhoto";
    public static final String iUserId = "iUserId";
    public static final String tMessage = "tMessage";
    public static final String dtCreatedDateTime = "dtCreatedDateTime";
    public static final String iStatusId = "iStatusId";
    public static final String dtDateTime = "dtDateTime";
    public static final String iPlanId = "iPlanId";
    public static final String vTransactionId = "vTransactionId";



    /**
     * The username and password go in the form-encoded body, not the URL.
     */
    @FormUrlEncoded
    @POST(WebApi.BASE_URL + "Login")
    Call<LoginResponse> callLoginApi(
            @Field(WebApi.vUsername) String vUsername,
            @Field(WebApi.vPassword) String vPassword
            );

    /**
     * Password sign-up on the same "signUp" path that callSignUpApiSocial uses; the social media
     * type is sent as a plain form field here.
     */
    @FormUrlEncoded
    @POST(WebApi.BASE_URL + "signUp")
    Call<SignUpResponse> callSignUpApi(
            @Field(WebApi.vUsername) String vUsername,
            @Field(WebApi.vEmail) String vEmail,
            @Field(WebApi.vPassword) String vPassword,
            @Field(WebApi.eSocialMediaType) String eSocialMediaType
    );
    /**
     * Social sign-up on the "signUp" path as multipart, so every text value must be wrapped in a
     * RequestBody by the caller. The photo is an unnamed MultipartBody.Part, so its form name and
     * file name come from how the caller builds that part.
     */
    @Multipart
    @POST(WebApi.BASE_URL + "signUp")
    Call<SignUpResponse> callSignUpApiSocial(
            @Part(WebApi.eSocialMediaType) RequestBody eSocialMediaType,
            @Part(WebApi.vUsername) RequestBody vUsername,
            @Part(WebApi.vSocialMediaId) RequestBody vSocialMediaId,
            @Part(WebApi.vEmail) RequestBody vEmail,
            @Part MultipartBody.Part vPhoto
    );

    @FormUrlEncoded
    @POST(BASE_URL + "forgotPassword")
    Call<ForgotPasswordResponse> callForgotPasswordApi(@Field(WebApi.vEmail) String vEmail);

    @FormUrlEncoded
    @POST(BASE_URL + "listCategoriesVoicesSounds")
    Call<CategoriesResponse> callCategoriesApi(@Field(WebApi.iUserId) String iUserId);

    @FormUrlEncoded
    @POST(BASE_URL + "listSounds")
    Call<SoundResponse> callSoundApi(@Field(WebApi.iUserId) String iUserId);

    @FormUrlEncoded
    @POST(BASE_URL + "adduserNotes")
    Call<AddNoteResponse> callAddNoteApi(@Field(WebApi.iUserId) String iUserId,
                                         @Field(WebApi.tMessage) String tMessage,
                                         @Field(WebApi.dtCreatedDateTime)String dtCreatedDateTime);

    @FormUrlEncoded
    @POST(BASE_URL + "listUserNotes")
    Call<ViewNoteResponse> callViewNoteApi(@Field(WebApi.iUserId) String iUserId);

    /**
     * vCode selects which CMS content the server returns; HowItsWorkFragment passes
     * "HOW_IT_WORKS".
     */
    @FormUrlEncoded
    @POST(BASE_URL + "listCMS")
    Call<HowItWorksResponse> callHowItWorksApi(@Field(WebApi.vCode) String vCode);

    @FormUrlEncoded
    @POST(BASE_URL + "userNotifications")
    Call<NotiResponse> callNotificationApi(@Field(WebApi.iUserId) String iUserId);


    @FormUrlEncoded
    @POST(BASE_URL + "userPlansORMemberPlans")
    Call<MorePlansResponse> callMorePlansApi(@Field(WebApi.iUserId) String iUserId);

    /**
     * Records a status for a user at a given time; the reply is parsed into
     * ForgotPasswordResponse, so it is expected to have that same shape.
     */
    @FormUrlEncoded
    @POST(BASE_URL + "setActivites")
    Call<ForgotPasswordResponse> callAddUserActivity(@Field(WebApi.iUserId) String iUserId,
                                                     @Field(WebApi.iStatusId) String iStatusId,
                                                     @Field(WebApi.dtDateTime) String dtDateTime);


    @FormUrlEncoded
    @POST(BASE_URL + "listSleepDiary")
    Call<StatsResponse> callStatsApi(@Field(WebApi.iUserId) String iUserId);

    @FormUrlEncoded
    @POST(BASE_URL + "listActivites")
    Call<ListActivitiesResponse> callListApi(@Field(WebApi.iUserId) String iUserId);

    /**
     * Multipart variant of updateProfile: the user id and username travel as URL query parameters,
     * while the password and the picture part travel in the body.
     */
    @Multipart
    @POST(BASE_URL + "updateProfile")
    Call<UpdateProfileResponse> callUpdateProfileWithPicApi(
            @Query(WebApi.iUserId) String iUserId,
            @Query(WebApi.vUsername) String vUsername,
            @Part(WebApi.vPassword) RequestBody vPassword,
            @Part MultipartBody.Part dp
    );

    /**
     * Same updateProfile path without a picture; here all three values are sent as form fields in
     * the body.
     */
    @FormUrlEncoded
    @POST(BASE_URL + "updateProfile")
    Call<UpdateProfileResponse> callUpdateProfileWithoutPicApi(@Field(WebApi.iUserId) String iUserId,
                                                               @Field(WebApi.vUsername) String vUsername,
                                                               @Field(WebApi.vPassword) String vPassword);

    @FormUrlEncoded
    @POST(BASE_URL + "userPurchasePlanHistory")
    Call<PlanHistoryResponse> callPlanhistoryApi(@Field(WebApi.iUserId) String iUserId);

    /**
     * Sends the plan id together with the transaction id of a completed purchase.
     */
    @FormUrlEncoded
    @POST(BASE_URL + "purchasePlan")
    Call<PlanPurchaseResponse> callPurchasePlansApi(@Field(WebApi.iUserId) String iUserId,
                                                    @Field(WebApi.iPlanId) String iPlanId
                                                            ,@Field(WebApi.vTransactionId) String vTransactionId);
}
