/*
 * Declares the app's backend calls as a Retrofit interface. Each method posts to a path under
 * rest/front and returns an RxJava Observable of the shared BaseResponse wrapper, leaving payload
 * decoding to the caller. Most calls take a prebuilt RequestBody, which Retrofit sends unchanged
 * with its own content type. The few methods without parameters post an empty body. Paths carry no
 * leading slash, so they resolve against the base URL's own path.
 */
package com.elnonex.lazyhero.api.service;

import com.elnonex.baselib.api.bean.BaseResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit generates the implementation. Nothing is sent until a returned Observable is
 * subscribed, and each new subscription sends the request again, so retrying or resubscribing
 * repeats server-side effects such as sending a code.
 */
public interface ApiCommonService {

    /**
     * 统一上传方法
     *
     * @param file 文件
     */
    @Multipart
    @POST("rest/front/common/upload")
    Observable<BaseResponse> upload(@Part MultipartBody.Part file);

    /**
     * 统一上传多个文件方法
     */
    @POST("rest/front/common/uploadFiles")
    Observable<BaseResponse> uploadFiles(@Body MultipartBody multipartBody);

    /**
     * 版本升级
     */
    @POST("rest/front/version/checkVersion")
    Observable<BaseResponse> checkVersion(@Body RequestBody json);

    @POST("rest/front/index/checkSmsCode")
    Observable<BaseResponse> checkSmsCode(@Body RequestBody json);

    /**
     * The payload format for this and every other RequestBody call is set entirely by the caller;
     * nothing here checks it.
     */
    @POST("rest/front/index/sendVerifyCode")
    Observable<BaseResponse> sendVerifyCode(@Body RequestBody json);

    @POST("rest/front/index/loginByMobile")
    Observable<BaseResponse> loginByMobile(@Body RequestBody json);

    @POST("rest/front/index/lazyhero/registerByMobile")
    Observable<BaseResponse> registerByMobile(@Body RequestBody json);

    /**
     * No body parameter, so Retrofit still issues a POST but with an empty request body.
     */
    @POST("rest/front/muc/getMemberInfo")
    Observable<BaseResponse> getMemberInfo();

    /**
     * Several method names differ from their paths; this one posts to index/bindMobile, so search
     * by path when matching a server endpoint.
     */
    @POST("rest/front/index/bindMobile")
    Observable<BaseResponse> bindNewPhone(@Body RequestBody json);

    @POST("rest/front/index/checkOldUserInfo")
    Observable<BaseResponse> checkOldUserInfo(@Body RequestBody json);

    /**
     * Posts to index/updateMemberInfo; getMemberInfo and getUserInfo read from separate muc
     * endpoints.
     */
    @POST("rest/front/index/updateMemberInfo")
    Observable<BaseResponse> updateUserInfo(@Body RequestBody json);

    /**
     * Posts to index/updateUserPassword.
     */
    @POST("rest/front/index/updateUserPassword")
    Observable<BaseResponse> modifyUserPassword(@Body RequestBody json);

    @POST("rest/front/message/hasNewMessage")
    Observable<BaseResponse> hasNewMessage();

    /**
     * Posts to saleShopOrder/getOrderStatusWarning.
     */
    @POST("rest/front/saleShopOrder/getOrderStatusWarning")
    Observable<BaseResponse> getOrderNotifyCount(@Body RequestBody json);

    @POST("rest/front/userVersion/updateVersionInfo")
    Observable<BaseResponse> updateVersionInfo(@Body RequestBody json);

    @POST("rest/front/muc/getUserInfo")
    Observable<BaseResponse> getUserInfo();

    /**
     * Posts to version/insert, a different controller from userVersion/updateVersionInfo above.
     */
    @POST("rest/front/version/insert")
    Observable<BaseResponse> versionInsert(@Body RequestBody json);

    @POST("rest/front/shop/listFollowShops")
    Observable<BaseResponse> listFollowShops(@Body RequestBody json);

    /**
     * getBusinessShop, addBusinessShop and changeBusinessShop all live under bindMallUserRelation,
     * mapping to listMallShops, insertBindMallUser and updateSwitchStatus.
     */
    @POST("rest/front/bindMallUserRelation/listMallShops")
    Observable<BaseResponse> getBusinessShop(@Body RequestBody json);

    @POST("rest/front/bindMallUserRelation/insertBindMallUser")
    Observable<BaseResponse> addBusinessShop(@Body RequestBody json);

    @POST("rest/front/bindMallUserRelation/updateSwitchStatus")
    Observable<BaseResponse> changeBusinessShop(@Body RequestBody json);

    @POST("rest/front/saleShopFans/listShop")
    Observable<BaseResponse> listShop(@Body RequestBody json);

    /**
     * Posts to saleShopFans/updateDefaultShop, the counterpart of listShop above.
     */
    @POST("rest/front/saleShopFans/updateDefaultShop")
    Observable<BaseResponse> changeShop(@Body RequestBody json);

    @POST("rest/front/getBigMoneyToken")
    Observable<BaseResponse> getBigMoneyToken();

    /**
     * Posts to index/logout with an empty body.
     */
    @POST("rest/front/index/logout")
    Observable<BaseResponse> loginOut();

    /**
     * Posts to message/listMessage.
     */
    @POST("rest/front/message/listMessage")
    Observable<BaseResponse> systemMsgList(@Body RequestBody json);

    @POST("rest/front/libraryUserTemplate/listUserTemplate")
    Observable<BaseResponse> listUserTemplate(@Body RequestBody json);

    @POST("rest/front/libraryUserTemplate/insertUserTemplate")
    Observable<BaseResponse> insertUserTemplate(@Body RequestBody json);

    /**
     * Removes from libraryUserTemplate, not to be confused with removeTemplateInfo, which posts to
     * libraryTemplateInfo/remove.
     */
    @POST("rest/front/libraryUserTemplate/remove")
    Observable<BaseResponse> removeTemplate(@Body RequestBody json);

    @POST("rest/front/libraryTag/insertTag")
    Observable<BaseResponse> insertTag(@Body RequestBody json);

    @POST("rest/front/libraryTag/removeTag")
    Observable<BaseResponse> removeTag(@Body RequestBody json);

    @POST("rest/front/libraryContentTagRelation/listAllTagByFolderId")
    Observable<BaseResponse> listAllTagByFolderId(@Body RequestBody json);

    @POST("rest/front/libraryContent/listContentsByKeyword")
    Observable<BaseResponse> listContentsByKeyword(@Body RequestBody json);

    @POST("rest/front/libraryFolder/listLibraryFolder")
    Observable<BaseResponse> listLibraryFolder(@Body RequestBody json);

    @POST("rest/front/libraryFolder/listLibraryFolderByType")
    Observable<BaseResponse> listLibraryFolderByType(@Body RequestBody json);

    /**
     * Posts to libraryFolder/listLibraryStatistic.
     */
    @POST("rest/front/libraryFolder/listLibraryStatistic")
    Observable<BaseResponse> reqKnowledgeInfo(@Body RequestBody json);

    @POST("rest/front/libraryContent/listContentByFolderId")
    Observable<BaseResponse> listContentByFolderId(@Body RequestBody json);

    @POST("rest/front/libraryTemplateInfo/listLibraryTemplateInfo")
    Observable<BaseResponse> listLibraryTemplateInfo(@Body RequestBody json);

    @POST("rest/front/libraryPhoto/listLibraryPhoto")
    Observable<BaseResponse> listLibraryPhoto(@Body RequestBody json);

    @POST("rest/front/libraryTemplateInfo/insertTemplateInfo")
    Observable<BaseResponse> insertTemplateInfo(@Body RequestBody json);

    @POST("rest/front/libraryFolder/remove")
    Observable<BaseResponse> removeFolder(@Body RequestBody json);

    @POST("rest/front/libraryContent/removeByContentIds")
    Observable<BaseResponse> removeByContentIds(@Body RequestBody json);

    @POST("rest/front/libraryContent/insertContent")
    Observable<BaseResponse> insertContent(@Body RequestBody json);

    /**
     * Posts to libraryContent/view; photoView, templateView and teamDetailInfo likewise map to
     * view paths under their own controllers.
     */
    @POST("rest/front/libraryContent/view")
    Observable<BaseResponse> contentDetail(@Body RequestBody json);

    @POST("rest/front/libraryContent/updateContent")
    Observable<BaseResponse> updateContent(@Body RequestBody json);

    @POST("rest/front/libraryContent/updateContentFolder")
    Observable<BaseResponse> updateContentFolder(@Body RequestBody json);

    @POST("rest/front/libraryPhoto/insert")
    Observable<BaseResponse> insertPhoto(@Body RequestBody json);

    @POST("rest/front/libraryPhoto/remove")
    Observable<BaseResponse> removePhoto(@Body RequestBody json);

    @POST("rest/front/libraryPhoto/view")
    Observable<BaseResponse> photoView(@Body RequestBody json);

    @POST("rest/front/libraryPhoto/updatePhotoFolder")
    Observable<BaseResponse> updatePhotoFolder(@Body RequestBody json);

    @POST("rest/front/libraryFolder/insertFolder")
    Observable<BaseResponse> insertFolder(@Body RequestBody json);

    @POST("rest/front/libraryFolder/updateFolderInfo")
    Observable<BaseResponse> updateFolderInfo(@Body RequestBody json);


    @POST("rest/front/libraryTemplateInfo/updateTemplateInfo")
    Observable<BaseResponse> updateTemplateInfo(@Body RequestBody json);

    @POST("rest/front/libraryTemplateInfo/remove")
    Observable<BaseResponse> removeTemplateInfo(@Body RequestBody json);

    @POST("rest/front/libraryTemplateInfo/getWarningTemplateInfo")
    Observable<BaseResponse> getWarningTemplateInfo(@Body RequestBody json);

    @POST("rest/front/libraryTemplateInfo/view")
    Observable<BaseResponse> templateView(@Body RequestBody json);

    /**
     * Posts to libraryTeam/listTeamsByUserId.
     */
    @POST("rest/front/libraryTeam/listTeamsByUserId")
    Observable<BaseResponse> getMineTeam(@Body RequestBody json);

    @POST("rest/front/libraryTeam/insertTeam")
    Observable<BaseResponse> createTeam(@Body RequestBody json);

    /**
     * queryTeamMember posts to listUsersByTeamId, while the method named listUsersByTeamId posts
     * to listPermissionUsersByTeamId.
     */
    @POST("rest/front/libraryTeamUser/listUsersByTeamId")
    Observable<BaseResponse> queryTeamMember(@Body RequestBody json);

    @POST("rest/front/libraryTeamUser/listPermissionUsersByTeamId")
    Observable<BaseResponse> listUsersByTeamId(@Body RequestBody json);

    /**
     * Posts to libraryTeam/updateTeamInfo.
     */
    @POST("rest/front/libraryTeam/updateTeamInfo")
    Observable<BaseResponse> modifyTeamName(@Body RequestBody json);

    /**
     * Posts to libraryTeamUser/updateAudit; joinTeam below writes to insertAudit on the same
     * controller.
     */
    @POST("rest/front/libraryTeamUser/updateAudit")
    Observable<BaseResponse> modifyMemberState(@Body RequestBody json);

    @POST("rest/front/libraryTeamUser/removeTeamUser")
    Observable<BaseResponse> deleteTeamMember(@Body RequestBody json);

    @POST("rest/front/libraryTeam/removeTeam")
    Observable<BaseResponse> removeTeam(@Body RequestBody json);

    @POST("rest/front/libraryTeam/view")
    Observable<BaseResponse> teamDetailInfo(@Body RequestBody json);

    /**
     * Posts to libraryFolderPermission/listPermissionUsers.
     */
    @POST("rest/front/libraryFolderPermission/listPermissionUsers")
    Observable<BaseResponse> reqShareContracts(@Body RequestBody json);

    @POST("rest/front/libraryFolderPermission/removeTeamFolderPermission")
    Observable<BaseResponse> removeTeamFolderPermission(@Body RequestBody json);

    @POST("rest/front/libraryFolderPermission/updateSwitchStatus")
    Observable<BaseResponse> updateSwitchStatus(@Body RequestBody json);

    /**
     * The libraryFolderPermission calls from here on map as follows: reqFolderCollaborators to
     * listUserByFolderId, updateCollaboratorPermission to updateUserFolderPermission,
     * batchAddMember to insertFolderPermission, deleteFolderCollaborator to
     * removeUserFolderPermission.
     */
    @POST("rest/front/libraryFolderPermission/listUserByFolderId")
    Observable<BaseResponse> reqFolderCollaborators(@Body RequestBody json);

    @POST("rest/front/libraryFolderPermission/updateUserFolderPermission")
    Observable<BaseResponse> updateCollaboratorPermission(@Body RequestBody json);

    @POST("rest/front/libraryFolderPermission/insertFolderPermission")
    Observable<BaseResponse> batchAddMember(@Body RequestBody json);

    @POST("rest/front/libraryFolderPermission/removeUserFolderPermission")
    Observable<BaseResponse> deleteFolderCollaborator(@Body RequestBody json);

    /**
     * Posts to libraryTeam/listPermissionTeamsByUserId.
     */
    @POST("rest/front/libraryTeam/listPermissionTeamsByUserId")
    Observable<BaseResponse> listTeamsByFolderId(@Body RequestBody json);

    @POST("rest/front/libraryTeamUser/insertAudit")
    Observable<BaseResponse> joinTeam(@Body RequestBody json);

    /**
     * Posts to libraryUserDefaultPermissionRelation/changeDefaultUser.
     */
    @POST("rest/front/libraryUserDefaultPermissionRelation/changeDefaultUser")
    Observable<BaseResponse> changeKnowledgeLib(@Body RequestBody json);

    @POST("rest/front/bindSmallUserRelation/hasNeedBindSmallUser")
    Observable<BaseResponse> hasNeedBindSmallUser(@Body RequestBody json);

    /**
     * Posts to bindSmallUserRelation/insertBindSmallUser.
     */
    @POST("rest/front/bindSmallUserRelation/insertBindSmallUser")
    Observable<BaseResponse> bindMiniProgramUser(@Body RequestBody json);

    /**
     * getUnionId and loginAppByWx live under the wx path.
     */
    @POST("rest/front/wx/getUnionId")
    Observable<BaseResponse> getUnionId(@Body RequestBody json);

    @POST("rest/front/wx/loginAppByWx")
    Observable<BaseResponse> loginAppByWx(@Body RequestBody json);

    /**
     * bindWx, unlike the two calls above, posts under index.
     */
    @POST("rest/front/index/bindWx")
    Observable<BaseResponse> bindWx(@Body RequestBody json);
}
