/*
 * Wraps calls on a shared request service into one-line helpers that start a request and hand back
 * its Disposable. Each helper reads the static ApiClient.sApiCommonService and calls the service
 * method of the same name. It passes the resulting stream through the transformer from
 * SchedulersTransformer.io_main, then subscribes a BaseSuccessObserver for emitted items and a
 * BaseNetErrorObserver for errors, both built from the caller's iBaseApi and tag. A request body
 * comes from one of three sources: multipart data passed on as given, a map converted by
 * RequestBodyTransformer, or nothing at all. Every map wrapper uses getJsonRequestBody except
 * listShop, which uses getRequestBody. No state is kept between calls; the only shared value is
 * the service field, which has to be set before any helper runs.
 */
package com.elnonex.lazyhero.api;

import com.elnonex.baselib.api.BaseNetErrorObserver;
import com.elnonex.baselib.api.BaseSuccessObserver;
import com.elnonex.baselib.api.IBaseApi;
import com.elnonex.lazyhero.api.transform.RequestBodyTransformer;
import com.elnonex.lazyhero.api.transform.SchedulersTransformer;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Holds only static methods and no fields of its own, so no instance is ever needed; every method
 * repeats the same four steps, and the comments below mark where one differs or what a caller has
 * to keep in mind.
 */
public class ApiMethod {

    /**
     * Sends a single multipart part as the whole upload; the caller builds the part, with its form
     * name and content type, and this method passes it on untouched. The Disposable comes back
     * right after subscribing, so the caller can cancel before a response arrives; once it is
     * disposed, neither observer is called again.
     */
    public static Disposable uploadPic(IBaseApi iBaseApi, MultipartBody.Part part, String tag) {
        // The service field is read at call time rather than cached, so a replaced service is
        // picked up by the next call; if the field is null, this line throws NullPointerException
        // to the caller and the error observer never runs.
        return ApiClient.sApiCommonService
                .upload(part)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Takes a complete MultipartBody instead of one part, so several files and form fields can
     * travel in one request; the caller assembles it, for example with OkHttp's
     * MultipartBody.Builder and setType(MultipartBody.FORM).
     */
    public static Disposable uploadFiles(IBaseApi iBaseApi, MultipartBody multipartBody, String tag) {
        return ApiClient.sApiCommonService
                .uploadFiles(multipartBody)
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * First of the map-based wrappers. The map is turned into a JSON body by
     * RequestBodyTransformer.getJsonRequestBody while the arguments are evaluated, before
     * subscribe runs. Values keep their JSON type: strings, numbers and JsonArrays reach the server
     * as such. A key put twice in the map keeps only its last value.
     */
    public static Disposable loginAppByWx(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        // If getJsonRequestBody throws while converting the map, the exception leaves this method
        // before subscribe is reached, so BaseNetErrorObserver never sees it; the same holds for
        // every map-based wrapper below.
        return ApiClient.sApiCommonService
                .loginAppByWx(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * No key is checked, added or removed in this method; the map goes to getJsonRequestBody
     * exactly as the caller passed it, so a misspelled key is sent without complaint.
     */
    public static Disposable listFollowShops(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .listFollowShops(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Takes no map, so the service method is called with no argument and this wrapper builds no
     * body; iBaseApi and tag are the only caller values used.
     */
    public static Disposable getUserInfo(IBaseApi iBaseApi, String tag) {
        return ApiClient.sApiCommonService
                .getUserInfo()
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Same no-argument form as getUserInfo; two such calls made back to back run independently,
     * each with its own observer pair, and nothing here orders their responses.
     */
    public static Disposable getMemberInfo(IBaseApi iBaseApi, String tag) {
        return ApiClient.sApiCommonService
                .getMemberInfo()
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Each call constructs a fresh BaseSuccessObserver and BaseNetErrorObserver, so observers are
     * never shared between requests, even when the same tag is passed again.
     */
    public static Disposable loginByMobile(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .loginByMobile(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Nothing in this method stops a second identical call while the first is still running; each
     * one gets its own body, observers and Disposable, so a caller that must avoid duplicates has
     * to guard before calling.
     */
    public static Disposable insertFolder(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .insertFolder(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * No default parameters are added here; anything the service method needs has to be in the
     * map, which is handed to getJsonRequestBody as given.
     */
    public static Disposable listLibraryFolder(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .listLibraryFolder(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * The method returns as soon as subscribe has run; getting a Disposable back says nothing
     * about whether the server acted, which only the observers learn.
     */
    public static Disposable removeFolder(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .removeFolder(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * An empty map is not special-cased; it goes to getJsonRequestBody like any other map, and
     * whatever body that yields is sent.
     */
    public static Disposable getMineTeam(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .getMineTeam(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * No retry, timeout or de-duplication operator is added in this method; apart from what the
     * io_main transformer contributes, the stream reaches the observers as the service returns it.
     */
    public static Disposable createTeam(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .createTeam(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * The map is converted on the calling thread while the arguments are evaluated, before the
     * transformer ever sees the stream, so the cost of building a large body falls on the caller's
     * thread.
     */
    public static Disposable joinTeam(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .joinTeam(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * The returned Disposable can be added to a CompositeDisposable owned by the caller; clearing
     * that container cancels this request together with the others, and results arriving later are
     * then dropped.
     */
    public static Disposable queryTeamMember(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .queryTeamMember(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * If the caller disposes right after this returns, the request may already have been sent;
     * disposing only stops the callbacks and cannot undo work the server has already started.
     */
    public static Disposable deleteTeamMember(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .deleteTeamMember(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * iBaseApi and tag are the only values the observers are built from here; a caller that needs
     * more context for the response must encode it in the tag or keep it itself.
     */
    public static Disposable modifyMemberState(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .modifyMemberState(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Because values keep their JSON type, a number stored as a String in the map arrives as a
     * string; convert it before putting it in the map if the service expects a number.
     */
    public static Disposable insertContent(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .insertContent(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Any identifier or filter for this request must be an entry in the map; this method sends
     * nothing beyond the converted body.
     */
    public static Disposable listContentByFolderId(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .listContentByFolderId(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * A list of ids can go into the map as one JsonArray value; putting each id under a repeated
     * key would not work, because the map keeps one value per key.
     */
    public static Disposable removeByContentIds(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .removeByContentIds(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * updateContent and updateContentFolder call different service methods with the same kind of
     * map body, so choosing the wrong wrapper sends a correct map to the wrong request.
     */
    public static Disposable updateContent(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .updateContent(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * With this subscribe form, every item the service stream emits is passed to
     * BaseSuccessObserver, so a stream that emitted twice would call it twice for one request.
     */
    public static Disposable contentDetail(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .contentDetail(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Sends no multipart data; in this class only uploadPic and uploadFiles take file parts, so
     * this request carries only the JSON built from the map.
     */
    public static Disposable insertPhoto(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .insertPhoto(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * The same tag string may be passed to different wrappers; nothing here ties a tag to one
     * service method, so callers that branch on the tag need a distinct value per request kind.
     */
    public static Disposable updatePhotoFolder(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .updatePhotoFolder(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Calling this again, for a refresh, builds a new body, new observers and a new Disposable,
     * and leaves the earlier request running unless its Disposable was disposed.
     */
    public static Disposable listLibraryPhoto(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .listLibraryPhoto(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Returns before the outcome is known, like every remove wrapper here; local state should
     * change only once the observers report the result.
     */
    public static Disposable removePhoto(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .removePhoto(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Nothing is cached in this class, so repeated calls with an equal map send repeated requests
     * and each result arrives on its own.
     */
    public static Disposable teamDetailInfo(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .teamDetailInfo(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Uses the same static service object as every other wrapper; replacing that field changes
     * where this and every later request goes.
     */
    public static Disposable reqShareContracts(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .reqShareContracts(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * It does not matter here which thread calls this method; where results are delivered is
     * decided by the transformer from io_main, not by this method.
     */
    public static Disposable reqKnowledgeInfo(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .reqKnowledgeInfo(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * First of three collaborator wrappers that share the map-to-JSON path; each targets its own
     * service method, so a map built for one must carry the fields that method expects.
     */
    public static Disposable reqFolderCollaborators(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .reqFolderCollaborators(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * The map fully identifies what this request acts on; nothing in this method looks up or
     * checks the values before they are sent.
     */
    public static Disposable deleteFolderCollaborator(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .deleteFolderCollaborator(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Same shape as the two collaborator wrappers above; only the service method differs, and the
     * observers cannot tell the three apart except through the tag.
     */
    public static Disposable updateCollaboratorPermission(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .updateCollaboratorPermission(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Several entries for one request have to travel as one map value, such as a JsonArray, since
     * a repeated key would keep only its last value.
     */
    public static Disposable batchAddMember(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .batchAddMember(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Follows the common path; the returned Disposable is the only handle the caller has on this
     * request once the method returns.
     */
    public static Disposable insertUserTemplate(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .insertUserTemplate(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Produces a fresh subscription per call; if the caller ignores the Disposable, the request
     * still runs and only the means to cancel it is lost.
     */
    public static Disposable listUserTemplate(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .listUserTemplate(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * removeTemplate and removeTemplateInfo reach different service methods; the similar names do
     * not make them interchangeable.
     */
    public static Disposable removeTemplate(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .removeTemplate(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * listUserTemplate and listLibraryTemplateInfo likewise call separate service methods, each
     * with its own map body.
     */
    public static Disposable listLibraryTemplateInfo(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .listLibraryTemplateInfo(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * insertTemplateInfo pairs with removeTemplateInfo and updateTemplateInfo below in calling the
     * ...TemplateInfo service methods, not the insertUserTemplate one.
     */
    public static Disposable insertTemplateInfo(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .insertTemplateInfo(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Errors on this request reach BaseNetErrorObserver with the same tag passed to the success
     * side, so the caller sees either outcome under one tag.
     */
    public static Disposable removeTemplateInfo(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .removeTemplateInfo(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * The map is handed over whole; fields left out of it are simply absent from the body, since
     * nothing here fills them in.
     */
    public static Disposable updateTemplateInfo(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .updateTemplateInfo(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * The observers receive whatever item the service stream emits; no mapping or filtering
     * happens in this method.
     */
    public static Disposable templateView(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .templateView(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * A search text goes into the map as a plain string value; this method neither trims nor
     * otherwise alters it before conversion.
     */
    public static Disposable listContentsByKeyword(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .listContentsByKeyword(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Repeated calls send repeated requests; any wait between them has to be enforced by the
     * caller, since this method keeps no time or count.
     */
    public static Disposable sendVerifyCode(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .sendVerifyCode(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Shares nothing with sendVerifyCode or checkSmsCode beyond the service object; any value one
     * request needs from another must be put in this map by the caller.
     */
    public static Disposable registerByMobile(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .registerByMobile(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Treated like every other map wrapper: the map's values are converted as given, with no
     * change made to any of them in this method.
     */
    public static Disposable modifyUserPassword(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .modifyUserPassword(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * checkSmsCode is a separate request from sendVerifyCode; nothing here links the two calls or
     * their maps.
     */
    public static Disposable checkSmsCode(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .checkSmsCode(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * listUsersByTeamId and listTeamsByFolderId below are independent requests; calling both
     * starts two subscriptions with no ordering between their results.
     */
    public static Disposable listUsersByTeamId(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .listUsersByTeamId(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * The identifier this request needs must be an entry in the map; no argument besides the map
     * reaches the service method.
     */
    public static Disposable listTeamsByFolderId(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .listTeamsByFolderId(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Follows the common path; a failure while building the body surfaces as an exception from
     * this call, while a failed request surfaces through BaseNetErrorObserver.
     */
    public static Disposable bindWx(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .bindWx(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Sends only the keys present in the map; this method does not merge in any stored user
     * values.
     */
    public static Disposable updateUserInfo(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .updateUserInfo(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Like the other map wrappers, it subscribes before returning, so the caller never subscribes
     * again and only keeps the Disposable.
     */
    public static Disposable bindNewPhone(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .bindNewPhone(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Takes no map; subscription happens even if the caller drops the returned Disposable, which
     * then only removes the way to cancel.
     */
    public static Disposable loginOut(IBaseApi iBaseApi, String tag) {
        return ApiClient.sApiCommonService
                .loginOut()
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Unlike every other map wrapper here, this one builds its body with getRequestBody rather
     * than getJsonRequestBody, so the typing rule stated for getJsonRequestBody does not decide
     * what this body looks like; check getRequestBody before changing the map's values.
     */
    public static Disposable listShop(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .listShop(RequestBodyTransformer.getRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Back to getJsonRequestBody, unlike listShop just above; a map built for one of these two is
     * converted by a different method in the other.
     */
    public static Disposable changeShop(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .changeShop(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }


    /**
     * Follows the common path; the map goes through getJsonRequestBody and the result only reaches
     * the observers.
     */
    public static Disposable changeKnowledgeLib(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .changeKnowledgeLib(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Each call stands alone; nothing here carries values from an earlier response into this
     * request's map.
     */
    public static Disposable checkOldUserInfo(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .checkOldUserInfo(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * A flag value should go into the map with the JSON type the service expects, since
     * getJsonRequestBody keeps each value's type rather than converting it.
     */
    public static Disposable updateSwitchStatus(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .updateSwitchStatus(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Common pattern; the tag is passed unchanged to both observers and is not sent as part of the
     * body.
     */
    public static Disposable getWarningTemplateInfo(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .getWarningTemplateInfo(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * The new value and whatever identifies its target both travel inside the map; the method
     * signature carries nothing else.
     */
    public static Disposable modifyTeamName(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .modifyTeamName(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Returns before the outcome is known; the Disposable does not report success, only the
     * observers do.
     */
    public static Disposable removeTeam(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .removeTeam(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * updateFolderInfo and updateContentFolder at the end of the class call different service
     * methods; pick the one whose service method matches the map.
     */
    public static Disposable updateFolderInfo(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .updateFolderInfo(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Common path; an exception while converting the map escapes this call directly instead of
     * reaching the error observer.
     */
    public static Disposable removeTeamFolderPermission(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .removeTeamFolderPermission(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * versionInsert, checkVersion and updateVersionInfo are three separate requests over the same
     * pattern; each builds its own body from its own map.
     */
    public static Disposable versionInsert(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .versionInsert(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Nothing here compares versions; whatever the service returns is handed to
     * BaseSuccessObserver unchanged.
     */
    public static Disposable checkVersion(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .checkVersion(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Same pattern as versionInsert; only the service method differs.
     */
    public static Disposable updateVersionInfo(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .updateVersionInfo(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }


    /**
     * listLibraryFolderByType is a different service method from listLibraryFolder; any type value
     * has to go inside the map.
     */
    public static Disposable listLibraryFolderByType(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .listLibraryFolderByType(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * When called repeatedly, for example on a timer, each call is a full new request with its own
     * Disposable; earlier ones keep running unless the caller disposes them.
     */
    public static Disposable getOrderNotifyCount(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .getOrderNotifyCount(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Common path; the map's entries are the whole input to the service method.
     */
    public static Disposable hasNeedBindSmallUser(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .hasNeedBindSmallUser(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Follows the common pattern; no account state is read or stored in this class.
     */
    public static Disposable bindMiniProgramUser(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .bindMiniProgramUser(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * getBusinessShop, addBusinessShop and changeBusinessShop each call their own service method;
     * changeBusinessShop and changeShop are distinct requests as well.
     */
    public static Disposable getBusinessShop(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .getBusinessShop(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Common path; nothing in this method checks for an entry that already exists before sending.
     */
    public static Disposable addBusinessShop(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .addBusinessShop(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Uses getJsonRequestBody like changeShop; the body rule differs only for listShop.
     */
    public static Disposable changeBusinessShop(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .changeBusinessShop(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * The map is the only input; no value is kept from the response, which goes straight to
     * BaseSuccessObserver.
     */
    public static Disposable getUnionId(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .getUnionId(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * One of the five wrappers that take no map, with getUserInfo, getMemberInfo, loginOut and
     * hasNewMessage; it sends no body of its own.
     */
    public static Disposable getBigMoneyToken(IBaseApi iBaseApi, String tag) {
        return ApiClient.sApiCommonService
                .getBigMoneyToken()
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * The String tag parameter is the observer tag, as in every wrapper here; whatever the request
     * itself carries must be in the map, since tag only reaches the two observers.
     */
    public static Disposable insertTag(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .insertTag(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Same as insertTag: the tag argument goes to the observers, not into the body.
     */
    public static Disposable removeTag(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .removeTag(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * The identifier this request needs is a map entry; the tag parameter again only feeds the
     * observers.
     */
    public static Disposable listAllTagByFolderId(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .listAllTagByFolderId(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Common path; repeated calls send repeated requests, each with its own Disposable to dispose.
     */
    public static Disposable systemMsgList(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .systemMsgList(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Takes no map; if called often, the caller has to dispose earlier subscriptions itself, since
     * this class keeps none.
     */
    public static Disposable hasNewMessage(IBaseApi iBaseApi, String tag) {
        return ApiClient.sApiCommonService
                .hasNewMessage()
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }

    /**
     * Last map wrapper; a new one should repeat the same four steps and choose getJsonRequestBody
     * or getRequestBody to match the body its service method expects.
     */
    public static Disposable updateContentFolder(IBaseApi iBaseApi, Map<String, ?> maps, String tag) {
        return ApiClient.sApiCommonService
                .updateContentFolder(RequestBodyTransformer.getJsonRequestBody(maps))
                .compose(SchedulersTransformer.io_main())
                .subscribe(new BaseSuccessObserver(iBaseApi, tag),
                        new BaseNetErrorObserver(iBaseApi, tag));
    }
}
