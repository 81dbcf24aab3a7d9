/*
 * Declares the app's main Retrofit API. Each method maps one server path, relative to the client's
 * base URL, to a PUT request whose only argument is sent as the body. It returns a Call typed with
 * the reply class, which does nothing until a caller enqueues or executes it. A Call runs once, so
 * a repeat request needs a fresh method call or clone(). Many endpoints share parameter and result
 * classes, so the path alone often tells two requests apart. A change to a shared class affects
 * each endpoint that uses it.
 */
package com.obveren.businesssecretary.reposition;

import com.obveren.businesssecretary.domain.params.AddadvertReleaseParams;
import com.obveren.businesssecretary.domain.params.AdvertinfoParams;
import com.obveren.businesssecretary.domain.params.AdvertlistParams;
import com.obveren.businesssecretary.domain.params.AdvertpayParams;
import com.obveren.businesssecretary.domain.params.AttentioninfoParams;
import com.obveren.businesssecretary.domain.params.AttentionstatusParams;
import com.obveren.businesssecretary.domain.params.BindWXParams;
import com.obveren.businesssecretary.domain.params.DelcollectionParams;
import com.obveren.businesssecretary.domain.params.DeleteProvideParams;
import com.obveren.businesssecretary.domain.params.GETUserInfoParams;
import com.obveren.businesssecretary.domain.params.GgfkParams;
import com.obveren.businesssecretary.domain.params.GuanZhuParams;
import com.obveren.businesssecretary.domain.params.GuideParams;
import com.obveren.businesssecretary.domain.params.IndexParams;
import com.obveren.businesssecretary.domain.params.IndexSortParams;
import com.obveren.businesssecretary.domain.params.JurisdictionReleaseParams;
import com.obveren.businesssecretary.domain.params.LoginParams;
import com.obveren.businesssecretary.domain.params.MatchingUserParams;
import com.obveren.businesssecretary.domain.params.MyCardParams;
import com.obveren.businesssecretary.domain.params.MyCoinParams;
import com.obveren.businesssecretary.domain.params.MyFromParams;
import com.obveren.businesssecretary.domain.params.MyTeamParams;
import com.obveren.businesssecretary.domain.params.MycollectionParams;
import com.obveren.businesssecretary.domain.params.MynoticeParams;
import com.obveren.businesssecretary.domain.params.NeedReleaseParams;
import com.obveren.businesssecretary.domain.params.NeedlistParams;
import com.obveren.businesssecretary.domain.params.PossPortParams;
import com.obveren.businesssecretary.domain.params.ProvideReleaseParams;
import com.obveren.businesssecretary.domain.params.ProvidelistParams;
import com.obveren.businesssecretary.domain.params.SearchListParams;
import com.obveren.businesssecretary.domain.params.ServiceDetailsParams;
import com.obveren.businesssecretary.domain.params.ServiceListParams;
import com.obveren.businesssecretary.domain.params.SortlistParams;
import com.obveren.businesssecretary.domain.params.SuggestParams;
import com.obveren.businesssecretary.domain.params.UpLoadImageParams;
import com.obveren.businesssecretary.domain.params.UpProvideReleaseParams;
import com.obveren.businesssecretary.domain.params.UpdateNameParams;
import com.obveren.businesssecretary.domain.params.UpgradeParams;
import com.obveren.businesssecretary.domain.params.WelcomeParams;
import com.obveren.businesssecretary.domain.result.AddadvertReleaseResult;
import com.obveren.businesssecretary.domain.result.AdvertinfoResult;
import com.obveren.businesssecretary.domain.result.AdvertlistResult;
import com.obveren.businesssecretary.domain.result.AdvertpayResult;
import com.obveren.businesssecretary.domain.result.AttentioninfoResult;
import com.obveren.businesssecretary.domain.result.BindWxResult;
import com.obveren.businesssecretary.domain.result.CityListResults;
import com.obveren.businesssecretary.domain.result.GgfkResult;
import com.obveren.businesssecretary.domain.result.GuanZhuResult;
import com.obveren.businesssecretary.domain.result.GuideResult;
import com.obveren.businesssecretary.domain.result.HomePageResult;
import com.obveren.businesssecretary.domain.result.IndexSortResult;
import com.obveren.businesssecretary.domain.result.JurisdictionReleaseResult;
import com.obveren.businesssecretary.domain.result.LoginResult;
import com.obveren.businesssecretary.domain.result.MatchingUserResult;
import com.obveren.businesssecretary.domain.result.MyCardResult;
import com.obveren.businesssecretary.domain.result.MyCoinResult;
import com.obveren.businesssecretary.domain.result.MyFromResult;
import com.obveren.businesssecretary.domain.result.MyTeamResult;
import com.obveren.businesssecretary.domain.result.MycollectionResult;
import com.obveren.businesssecretary.domain.result.MynoticeResult;
import com.obveren.businesssecretary.domain.result.MyorderResult;
import com.obveren.businesssecretary.domain.result.NeedlistResult;
import com.obveren.businesssecretary.domain.result.PossPortResult;
import com.obveren.businesssecretary.domain.result.ProvideReleaseResult;
import com.obveren.businesssecretary.domain.result.ProvidelistResult;
import com.obveren.businesssecretary.domain.result.SearchResult;
import com.obveren.businesssecretary.domain.result.ServiceDetailsResult;
import com.obveren.businesssecretary.domain.result.ServiceListResult;
import com.obveren.businesssecretary.domain.result.SortlistResult;
import com.obveren.businesssecretary.domain.result.UpLoadImageResult;
import com.obveren.businesssecretary.domain.result.UserInfoResult;
import com.obveren.businesssecretary.domain.result.WelcomeResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface HomePageReposition {

    /**
     * getPindao sends IndexSortParams to index/sort. It is separate from sortlist below, which
     * calls passport/sortlist with SortlistParams and SortlistResult.
     */
    @PUT("index/sort")
    Call<IndexSortResult>getPindao(@Body IndexSortParams params);
    @PUT("index/home")
    Call<HomePageResult>indexHome(@Body IndexParams params);
    /**
     * The body is declared as Object, so any instance is accepted and serialized by whatever
     * converter the client uses. The compiler cannot check its shape, unlike the typed endpoints.
     */
    @PUT("index/area")
    Call<CityListResults>getCity(@Body Object params);
    @PUT("release/provideinfo")
    Call<ServiceDetailsResult>serviceDetails(@Body ServiceDetailsParams params);
    @PUT("release/addneed")
    Call<ProvideReleaseResult>needRelease(@Body NeedReleaseParams params);
    /**
     * Adding and editing an advert send the same AddadvertReleaseParams and read the same
     * AddadvertReleaseResult; only the release/addadvert versus release/editadvert path differs.
     */
    @PUT("release/addadvert")
    Call<AddadvertReleaseResult>addadvertRelease(@Body AddadvertReleaseParams params);
    @PUT("release/editadvert")
    Call<AddadvertReleaseResult>editadvert(@Body AddadvertReleaseParams params);
    @PUT("release/advertinfo")
    Call<AdvertinfoResult>advertinfo(@Body AdvertinfoParams params);
    @PUT("release/advertlist")
    Call<AdvertlistResult>advertlist(@Body AdvertlistParams params);
    /**
     * Paying for and renewing an advert share both AdvertpayParams and AdvertpayResult.
     * pay/upgrade below also reads AdvertpayResult, so that class must parse the replies of all
     * three paths.
     */
    @PUT("release/advertpay")
    Call<AdvertpayResult>advertpay(@Body AdvertpayParams params);
    @PUT("release/advertrenew")
    Call<AdvertpayResult>advertrenew(@Body AdvertpayParams params);
    /**
     * ProvideReleaseResult is the reply type for many write endpoints in this interface, among
     * them addneed, delprovide, collection, free, suggest and the profile updates. Changes to its
     * fields reach all of them.
     */
    @PUT("release/addprovide")
    Call<ProvideReleaseResult>provideRelease(@Body ProvideReleaseParams params);
    @PUT("upload/Images")
    Call<UpLoadImageResult>upLoadImage(@Body UpLoadImageParams params);
    @PUT("passport/sortlist")
    Call<SortlistResult>sortlist(@Body SortlistParams params);
    /**
     * ServiceList calls release/providelist and returns ServiceListResult, while providelist below
     * calls passport/providelist and returns ProvidelistResult. The similar names hit different
     * paths with different reply types.
     */
    @PUT("release/providelist")
    Call<ServiceListResult>ServiceList(@Body ServiceListParams params);
    @PUT("passport/providelist")
    Call<ProvidelistResult>providelist(@Body ProvidelistParams params);
    @PUT("passport/needlist")
    Call<NeedlistResult>needlist(@Body NeedlistParams params);
    /**
     * delprovide and release/collection both take DeleteProvideParams, whereas
     * passport/delcollection takes its own DelcollectionParams.
     */
    @PUT("release/delprovide")
    Call<ProvideReleaseResult>deleteProvide(@Body DeleteProvideParams params);
    @PUT("release/editprovide")
    Call<ProvideReleaseResult>upProvideRelease(@Body UpProvideReleaseParams upProvideReleaseParams);
    @PUT("release/collection")
    Call<ProvideReleaseResult>collection(@Body DeleteProvideParams params);
    /**
     * guide and serve send the same GuideParams and parse the same GuideResult, differing only in
     * the passport path.
     */
    @PUT("passport/guide")
    Call<GuideResult>guide(@Body GuideParams params);
    @PUT("passport/serve")
    Call<GuideResult>serve(@Body GuideParams params);

    /**
     * PossPortParams is shared with info, which reads a PossPortResult instead of the generic
     * ProvideReleaseResult returned here.
     */
    @PUT("passport/free")
    Call<ProvideReleaseResult>free(@Body PossPortParams params);
    @PUT("passport/suggest")
    Call<ProvideReleaseResult>suggest(@Body SuggestParams params);
    /**
     * edittel, updateavatar, updatename and updatebrief all send UpdateNameParams and read
     * ProvideReleaseResult, so the path is the only thing distinguishing these four requests.
     */
    @PUT("passport/edittel")
    Call<ProvideReleaseResult>edittel(@Body UpdateNameParams params);
 @PUT("passport/updateavatar")
    Call<ProvideReleaseResult>updateavatar(@Body UpdateNameParams params);
    @PUT("passport/updatename")
    Call<ProvideReleaseResult>updatename(@Body UpdateNameParams params);
    @PUT("passport/updatebrief")
    Call<ProvideReleaseResult>updatebrief(@Body UpdateNameParams params);
    /**
     * userinfo and info use separate pairs: GETUserInfoParams with UserInfoResult here, and
     * PossPortParams with PossPortResult there.
     */
    @PUT("passport/userinfo")
    Call<UserInfoResult>userinfo(@Body GETUserInfoParams params);
    @PUT("passport/info")
    Call<PossPortResult>info(@Body PossPortParams params);
    @PUT("passport/attentioninfo")
    Call<AttentioninfoResult>attentioninfo(@Body AttentioninfoParams params);
    /**
     * attentionstatus returns the generic ProvideReleaseResult, while guanZhu, which calls
     * release/attention, has its own GuanZhuResult.
     */
    @PUT("passport/attentionstatus")
    Call<ProvideReleaseResult>attentionstatus(@Body AttentionstatusParams params);
    @PUT("passport/myfrom")
    Call<MyFromResult>myfrom(@Body MyFromParams params);
    @PUT("passport/mycoin")
    Call<MyCoinResult>mycoin(@Body MyCoinParams params);
    @PUT("passport/mynotice")
    Call<MynoticeResult>mynotice(@Body MynoticeParams params);
    @PUT("passport/mycollection")
    Call<MycollectionResult>mycollection(@Body MycollectionParams params);
    @PUT("passport/delcollection")
    Call<ProvideReleaseResult>delcollection(@Body DelcollectionParams params);
    @PUT("release/searchlist")
    Call<SearchResult>SearchList(@Body SearchListParams params);
    @PUT("release/mate")
    Call<MatchingUserResult>matchingUser(@Body MatchingUserParams params);
    @PUT("release/getfield")
    Call<JurisdictionReleaseResult>fabuQunxian(@Body JurisdictionReleaseParams jurisdictionReleaseParams);
    @PUT("release/attention")
    Call<GuanZhuResult>guanZhu(@Body GuanZhuParams params);
    @PUT("passport/mycard")
    Call<MyCardResult>mycard(@Body MyCardParams params);
    @PUT("passport/getopenid")
    Call<BindWxResult>bindweix(@Body BindWXParams params);


    @PUT("suggestion/advert")
    Call<GgfkResult>fankui(@Body GgfkParams params);
    @PUT("pay/upgrade")
    Call<AdvertpayResult>upgrade(@Body UpgradeParams params);
    /**
     * myorder reuses MynoticeParams, the same body type as mynotice, but parses the reply as
     * MyorderResult.
     */
    @PUT("passport/myorder")
    Call<MyorderResult>myorder(@Body MynoticeParams params);
    @PUT("passport/teaminfo")
    Call<MyTeamResult>teaminfo(@Body MyTeamParams param);
    @PUT("index/refresh")
    Call<WelcomeResult>getBanben(@Body WelcomeParams params);
    /**
     * The same LoginParams-to-LoginResult call exists in LoginReposition as getUserInfo. That path
     * ends with a slash and this one does not, so the two build different request URLs.
     */
    @PUT("passport/login")
    Call<LoginResult>login(@Body LoginParams params);
}
