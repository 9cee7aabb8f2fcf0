/*
 * Declares the v3 REST endpoints as a Retrofit interface, and Retrofit generates the
 * implementation at runtime. Every method returns an RxJava Single, which emits the parsed body,
 * or a Completable, which only signals success. Nothing is sent until subscription, and a non-2xx
 * status arrives as an error. Each path starts with a slash, so it resolves from the host root of
 * the base URL. List endpoints page with offset and per_page and narrow results with filters, sort
 * and search strings passed through unchanged.
 */
package app.api;

import com.oblezo.data.api.requests.RequestCardCommentItem;
import com.oblezo.data.api.requests.RequestChangePassword;
import com.oblezo.data.api.requests.RequestDuelResult;
import com.oblezo.data.api.requests.RequestFavoriteItem;
import com.oblezo.data.api.requests.RequestNewDuelGame;
import com.oblezo.data.api.requests.RequestReportItem;
import com.oblezo.data.api.requests.RequestSendPushToken;
import com.oblezo.data.api.requests.RequestStartDuelGame;
import com.oblezo.data.api.requests.RequestTaskResult;
import com.oblezo.data.api.requests.RequestUpdateProfile;
import com.oblezo.data.api.requests.RequestUploadFile;
import com.oblezo.data.api.requests.RequestUrl;
import com.oblezo.data.api.requests.like.RequestLikedItem;
import com.oblezo.data.api.requests.verification.RequestNotificationIds;
import com.oblezo.data.api.responses.ResponseCardComments;
import com.oblezo.data.api.responses.ResponseCards;
import com.oblezo.data.api.responses.ResponseCommentsStatistics;
import com.oblezo.data.api.responses.ResponseDuelGameItem;
import com.oblezo.data.api.responses.ResponseDuelOpponent;
import com.oblezo.data.api.responses.ResponseDuels;
import com.oblezo.data.api.responses.ResponseDuelsStats;
import com.oblezo.data.api.responses.ResponseFavorites;
import com.oblezo.data.api.responses.ResponseGenerateLink;
import com.oblezo.data.api.responses.ResponseHashTags;
import com.oblezo.data.api.responses.ResponseNotifications;
import com.oblezo.data.api.responses.ResponsePageDuelGames;
import com.oblezo.data.api.responses.ResponsePageFeed;
import com.oblezo.data.api.responses.ResponsePostFavorite;
import com.oblezo.data.api.responses.ResponseProfile;
import com.oblezo.data.api.responses.ResponseReports;
import com.oblezo.data.api.responses.ResponseResolveLink;
import com.oblezo.data.api.responses.ResponseSendPushToken;
import com.oblezo.data.api.responses.ResponseTraining;
import com.oblezo.data.api.responses.ResponseTrainingCategories;
import com.oblezo.data.api.responses.ResponseTrainingsIds;
import com.oblezo.data.api.responses.ResponseUploadFile;
import com.oblezo.data.api.responses.ResponseUserExamAttemptsList;
import com.oblezo.data.api.responses.ResponseUserSession;
import com.oblezo.data.api.responses.certificates.ResponseCertificate;
import com.oblezo.data.api.responses.certificates.ResponseCertificates;
import com.oblezo.data.api.responses.certificates.ResponseTrajectoryCertificates;
import com.oblezo.data.api.responses.disk.ResponseDataDiskItem;
import com.oblezo.data.api.responses.disk.ResponseDiskItems;
import com.oblezo.data.api.responses.disk.ResponseDocumentLink;
import com.oblezo.data.api.responses.favorite.ResponseFavoritesCount;
import com.oblezo.data.api.responses.likes.ResponseUpdateLiked;
import com.oblezo.data.api.responses.progress.ResponseTrainingProgress;
import com.oblezo.data.api.responses.task.TaskPageResponse;
import com.oblezo.data.api.responses.task.TaskStatusResponse;
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoriesFeed;
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoriesFeedStats;
import com.oblezo.data.api.responses.trajectory.ResponseTrajectory;
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryStats;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Query parameters whose boxed or String value is null are left out of the URL. Primitive int
 * parameters are always sent, so an offset of 0 goes out as offset=0.
 */
public interface ApiService {

    @GET(value = "/v3/favorites/counts")
    Single<ResponseFavoritesCount> getFavoritesCount();

    /**
     * Integer paging arguments may be null to drop that parameter. For example, getFavorites(null,
     * 20, 10) requests /v3/favorites?offset=20&per_page=10 with no sort.
     */
    @GET(value = "/v3/favorites")
    Single<ResponseFavorites> getFavorites(
            @Query("sort") String sort,
            @Query("offset") Integer offset,
            @Query("per_page") Integer perPage);

    /**
     * The new password travels only in the body, and success is signalled by completion with no
     * response payload read.
     */
    @PUT("/v3/user/password")
    Completable changePassword(@Body RequestChangePassword requestChangePassword);

    @PATCH("/v3/user/profile")
    Completable updateProfile(@Body RequestUpdateProfile requestUpdateProfile);

    /**
     * Adding a favorite file posts the item in the body, while removing one puts its id in the
     * path; both emit a ResponsePostFavorite.
     */
    @POST("/v3/favorites/files")
    Single<ResponsePostFavorite> addFavoriteFile(@Body RequestFavoriteItem requestFavoriteItem);

    @DELETE("/v3/favorites/files/{item_id}")
    Single<ResponsePostFavorite> deleteFavoriteFile(@Path("item_id") String itemId);

    /**
     * {endpoint} is filled from the caller's string as one URL-encoded segment. So
     * updateFavorite("files", item) posts to /v3/favorites/files, the same URL as addFavoriteFile,
     * and a value containing a slash is encoded as %2F rather than adding a segment.
     */
    @POST("/v3/favorites/{endpoint}")
    Single<ResponsePostFavorite> updateFavorite(@Path("endpoint") String endpoint, @Body RequestFavoriteItem requestFavoriteItem);

    /**
     * The same single-segment rule applies to endpoint, and item_id follows it. A null for either
     * path value makes Retrofit throw IllegalArgumentException when the request is built.
     */
    @DELETE("/v3/favorites/{endpoint}/{item_id}")
    Single<ResponsePostFavorite> deleteFavorite(@Path("endpoint") String endpoint, @Path("item_id") String itemId);

    /**
     * The upload is described by a single request body object, not multipart parts; the result
     * comes back as ResponseUploadFile.
     */
    @POST("/v3/resources/upload")
    Single<ResponseUploadFile> uploadResource(@Body RequestUploadFile requestUploadFile);

    /**
     * filters is one preformatted string; when it is null, the request goes out with no query
     * string.
     */
    @GET("/v3/trainings")
    Single<ResponseTraining> getTrainings(
            @Query("filters") String filters
    );

    /**
     * Files attached to a training come back in the same ResponseDiskItems shape as disk listings,
     * so one response type serves training, card and trajectory files.
     */
    @GET("/v3/trainings/files/{training_id}")
    Single<ResponseDiskItems> getTrainingFiles(
            @Path("training_id") String trainingId
    );

    @GET(value = "/v3/cards")
    Single<ResponseCards> getCards(
            @Query("filters") String filters
    );

    /**
     * Unlike getFavorites, paging here is String-typed, so callers pass numbers as text such as
     * "0" and "20"; null still omits the parameter.
     */
    @GET("/v3/trainings/categories")
    Single<ResponseTrainingCategories> getTrainingCategories(@Query("offset") String offset, @Query("per_page") String perPage, @Query("filters") String filters);

    @GET("/v3/trajectories/content/{trajectory_id}")
    Single<ResponseTrajectory> getTrajectoryContent(
            @Path("trajectory_id") String trajectoryId
    );

    @GET("/v3/trajectories/files/{trajectory_id}")
    Single<ResponseDiskItems> getTrajectoryFiles(
            @Path("trajectory_id") String trajectoryId
    );
    
    @GET("/v3/trajectories/files/{trajectory_id}/stage/{stage_id}")
    Single<ResponseDiskItems> getTrajectoryStageFiles(
            @Path("trajectory_id") String trajectoryId,
            @Path("stage_id") String stageId
    );
    
    @GET("/v3/trajectories/files/{trajectory_id}/lesson/{lesson_id}")
    Single<ResponseDiskItems> getTrajectoryLessonFiles(
            @Path("trajectory_id") String trajectoryId,
            @Path("lesson_id") String lessonId
    );

    @GET(value = "/v3/games")
    Single<ResponsePageDuelGames> getDuelGames(
            @Query(value = "offset") Integer offset,
            @Query(value = "per_page") Integer per_page,
            @Query(value = "filters") String filters
    );

    /**
     * Creates a game under the duel named in the path and emits the server's ResponseDuelGameItem
     * for it.
     */
    @POST(value = "/v3/duels/{duel_id}/games")
    Single<ResponseDuelGameItem> createDuelGame(
            @Path(value = "duel_id") String duelId,
            @Body RequestNewDuelGame body
    );

    /**
     * Posts a shared URL in a RequestUrl body and emits ResponseResolveLink. ShareTokenService
     * posts the same request type to a separate token resolver.
     */
    @POST("/v3/share/resolve")
    Single<ResponseResolveLink> resolveShareLink(@Body RequestUrl requestUrl);

    /**
     * getDiskObject and getUserDiskObject differ only by the user segment in the path; both return
     * one ResponseDataDiskItem for the id.
     */
    @GET("/v3/disk/object/{objectId}")
    Single<ResponseDataDiskItem> getDiskObject(@Path("objectId") String objectId);

    @GET("/v3/disk/object/user/{objectId}")
    Single<ResponseDataDiskItem> getUserDiskObject(@Path("objectId") String objectId);

    @GET("/v3/cards/files/{card_id}")
    Single<ResponseDiskItems> getCardFiles(@Path("card_id") String cardId);

    /**
     * The disk listing calls share one paging shape: String offset and per_page, then filters and
     * sort. getRootDiskItems, getDiskFavorites and getLastDiskFiles take the same four, and
     * searchDisk adds search in front.
     */
    @GET("/v3/disk/directory/{directory_id}")
    Single<ResponseDiskItems> getDiskDirectory(@Path("directory_id") String directoryId,
                                                @Query("offset") String offset,
                                                @Query("per_page") String perPage,
                                                @Query("filters") String filters,
                                                @Query("sort") String sort);

    @GET("/v3/disk/root")
    Single<ResponseDiskItems> getRootDiskItems(@Query("offset") String offset,
                                                @Query("per_page") String perPage,
                                                @Query("filters") String filters,
                                                @Query("sort") String sort);

    @GET("/v3/disk/favorites")
    Single<ResponseDiskItems> getDiskFavorites(@Query("offset") String offset,
                                                @Query("per_page") String perPage,
                                                @Query("filters") String filters,
                                                @Query("sort") String sort);

    @GET("/v3/disk/files/last")
    Single<ResponseDiskItems> getLastDiskFiles(@Query("offset") String offset,
                                                @Query("per_page") String perPage,
                                                @Query("filters") String filters,
                                                @Query("sort") String sort);

    /**
     * The search term is sent as a query value, and Retrofit percent-encodes characters a URL
     * cannot hold.
     */
    @GET("/v3/disk/search")
    Single<ResponseDiskItems> searchDisk(@Query("search") String search,
                                                @Query("offset") String offset,
                                                @Query("per_page") String perPage,
                                                @Query("filters") String filters,
                                                @Query("sort") String sort);

    /**
     * The order is offset, per_page, search, filters. Since all four are Strings, swapped
     * arguments still compile and silently query the wrong values.
     */
    @GET("/v3/feed")
    Single<ResponsePageFeed> getFeed(@Query("offset") String offset,
                                      @Query("per_page") String perPage,
                                      @Query("search") String search,
                                      @Query("filters") String filters);

    /**
     * The six tag endpoints differ only by the content type in the path and take int paging. So
     * offset and per_page are always sent, even as 0, while a null search or sort is dropped.
     */
    @GET("/v3/tags/feed")
    Single<ResponseHashTags> getTagsFeed(@Query("search") String search,
                                          @Query("sort") String sort,
                                          @Query("offset") int offset,
                                          @Query("per_page") int per_page);

    @GET("/v3/tags/training")
    Single<ResponseHashTags> getTrainingTags(@Query("search") String search,
                                              @Query("sort") String sort,
                                              @Query("offset") int offset,
                                              @Query("per_page") int per_page);

    @GET("/v3/tags/duel")
    Single<ResponseHashTags> getDuelTags(@Query("search") String search,
                                          @Query("sort") String sort,
                                          @Query("offset") int offset,
                                          @Query("per_page") int per_page);

    @GET("/v3/tags/task")
    Single<ResponseHashTags> getTaskTags(@Query("search") String search,
                                          @Query("sort") String sort,
                                          @Query("offset") int offset,
                                          @Query("per_page") int per_page);

    @GET("/v3/tags/disk")
    Single<ResponseHashTags> getDiskTags(@Query("search") String search,
                                          @Query("sort") String sort,
                                          @Query("offset") int offset,
                                          @Query("per_page") int per_page);

    @GET("/v3/tags/trajectory")
    Single<ResponseHashTags> getTrajectoryTags(@Query("search") String search,
                                                @Query("sort") String sort,
                                                @Query("offset") int offset,
                                                @Query("per_page") int per_page);

    /**
     * Accept-Language is set per call from lang; a null lang leaves the header out, since Retrofit
     * skips null header values.
     */
    @POST("/v3/devices/push-token")
    Single<ResponseSendPushToken> registerPushToken(@Header("Accept-Language") String lang,
                                                     @Body RequestSendPushToken body);

    @DELETE("/v3/devices/push-token/{device_id}")
    Completable deletePushToken(@Path("device_id") String deviceId);

    @GET("/v3/user/profile")
    Single<ResponseProfile> getUserProfile();

    /**
     * Asks the server for a presigned link to one document; the link comes back in
     * ResponseDocumentLink rather than the file itself.
     */
    @GET("/v3/disk/file/presign/generate/{document_id}")
    Single<ResponseDocumentLink> getDocumentPresignLink(@Path("document_id") String documentId);

    /**
     * The create*ShareLink methods are GET requests that each emit a ResponseGenerateLink for the
     * item id in the path; only the path segment names the kind of item.
     */
    @GET("/v3/share/disk/{item_id}")
    Single<ResponseGenerateLink> createDiskShareLink(@Path("item_id") String itemId);

    @GET("/v3/share/duels/{duel_id}")
    Single<ResponseGenerateLink> createDuelShareLink(@Path("duel_id") String duelId);

    @GET("/v3/share/categories/{category_id}")
    Single<ResponseGenerateLink> createCategoryShareLink(@Path("category_id") String categoryId);

    @GET("/v3/share/trainings/{training_id}")
    Single<ResponseGenerateLink> createTrainingShareLink(@Path("training_id") String trainingId);

    @GET("/v3/share/cards/{card_id}")
    Single<ResponseGenerateLink> createCardShareLink(@Path("card_id") String cardId);

    /**
     * Card comments page with int per_page, then offset, the reverse of most list calls here, and
     * both are always sent.
     */
    @GET("/v3/comments/card/{card_id}")
    Single<ResponseCardComments> getCardComments(@Path("card_id") String cardId, @Query("per_page") int per_page, @Query("offset") int offset);

    @POST("/v3/comments/card/{card_id}")
    Completable postCardComment(@Path("card_id") String cardId, @Body RequestCardCommentItem requestPostComment);

    /**
     * Arguments bind to path segments by annotation name, not position. taskId comes first here
     * but fills the second segment, giving /v3/comments/card/{cardId}/task/{taskId}.
     */
    @GET("/v3/comments/card/{card_id}/task/{task_id}")
    Single<ResponseCardComments> getTaskCardCommentsByCard(
            @Path("task_id") String taskId,
            @Path("card_id") String cardId,
            @Query("per_page") int per_page,
            @Query("offset") int offset
    );

    /**
     * The same name-based binding applies to getValviNixComments: trainingId is the first argument
     * yet fills the trailing {training_id} segment after the card id.
     */
    @GET("/v3/comments/card/{card_id}/training/{training_id}")
    Single<ResponseCardComments> getValviNixComments(
            @Path("training_id") String trainingId,
            @Path("card_id") String cardId,
            @Query("per_page") int per_page,
            @Query("offset") int offset
    );

    @GET("/v3/comments/card/{card_id}/trajectory/{trajectory_id}")
    Single<ResponseCardComments> getTrajectoryCardCommentsByCard(
            @Path("trajectory_id") String trajectoryId,
            @Path("card_id") String cardId,
            @Query("per_page") int per_page,
            @Query("offset") int offset
    );

    /**
     * Both training id lists return ResponseTrainingsIds. The feed variant adds search and
     * filters, and null Integer paging drops those parameters.
     */
    @GET("/v3/trainings/unfinished")
    Single<ResponseTrainingsIds> getUnfinishedTrainings(@Query("offset") Integer offset,
                                                         @Query("per_page") Integer perPage);

    @GET("/v3/trainings/feed")
    Single<ResponseTrainingsIds> getTrainingFeedIds(@Query("offset") Integer offset,
                                                     @Query("per_page") Integer perPage,
                                                     @Query("search") String search,
                                                     @Query("filters") String filters);

    /**
     * Three ids fill the path in the order card, training, task, while the arguments run task,
     * training, card. Swapping two String ids compiles but requests a different URL.
     */
    @GET("/v3/comments/card/{card_id}/training/{training_id}/task/{task_id}")
    Single<ResponseCardComments> getTaskCardComments(
            @Path("task_id") String taskId,
            @Path("training_id") String trainingId,
            @Path("card_id") String cardId,
            @Query("per_page") int per_page,
            @Query("offset") int offset
    );

    /**
     * Mirrors getTaskCardComments, with trajectory in place of task.
     */
    @GET("/v3/comments/card/{card_id}/training/{training_id}/trajectory/{trajectory_id}")
    Single<ResponseCardComments> getTrajectoryCardComments(
            @Path("trajectory_id") String trajectoryId,
            @Path("training_id") String trainingId,
            @Path("card_id") String cardId,
            @Query("per_page") int per_page,
            @Query("offset") int offset
    );

    @GET("/v3/stats/training/events/raw")
    Single<ResponseTrainingProgress> getTrainingEventsRaw(@Query("filters") String filters);

    /**
     * All five query values are optional and dropped when null, so getTasks(null, null, null,
     * null, null) requests plain /v3/tasks.
     */
    @GET("/v3/tasks")
    Single<TaskPageResponse> getTasks(
            @Query("offset") Integer offset,
            @Query("per_page") Integer per_page,
            @Query("filters") String filters,
            @Query("sort") String sort,
            @Query("search") String search
    );

    @GET("/v3/tasks/cardless")
    Single<TaskStatusResponse> getCardlessTasks();

    @PATCH("/v3/tasks/patch/{task_id}")
    Completable patchTaskResult(@Path("task_id") String taskId, @Body RequestTaskResult body);

    @GET("/v3/stats/exam/attempts")
    Single<ResponseUserExamAttemptsList> getExamAttempts(
            @Query("filters") String filters
    );

    /**
     * The last-events and full-events report queries share ResponseReports; only the full list
     * takes a sort.
     */
    @GET("/v3/stats/events/raw/last")
    Single<ResponseReports> getLastEventReports(@Query("filters") String filters);

    @GET("/v3/stats/events/raw")
    Single<ResponseReports> getEventReports(@Query("filters") String filters, @Query("sort") String sort);

    @GET("/v3/stats/duels")
    Single<ResponseDuelsStats> getDuelsStats();

    /**
     * Paging order here is per_page, then offset, unlike getDuelGames; either Integer may be null
     * to omit it.
     */
    @GET("/v3/duels")
    Single<ResponseDuels> getDuels(@Query("per_page") Integer perPage,
                                    @Query("offset") Integer offset,
                                    @Query("search") String search,
                                    @Query("sort") String sort,
                                    @Query("filters") String filters);

    @GET("/v3/comments/stats/card")
    Single<ResponseCommentsStatistics> getCommentsStatistics(@Query("filters") String filters);

    @GET("/v3/stats/trajectory/list")
    Single<ResponseTrajectoriesFeedStats> getTrajectoryListStats(@Query("filters") String filters);

    @GET("/v3/stats/trajectory/passing/{trajectory_id}")
    Single<ResponseTrajectoryStats> getTrajectoryPassingStats(@Path("trajectory_id") String trajectoryId);

    @GET("/v3/duels/{duel_id}/games/opponent")
    Single<ResponseDuelOpponent> getDuelOpponent(
            @Path("duel_id") String duelId
    );

    /**
     * startDuelGame and submitDuelResult take the game id in the path; the path names a game, not
     * a duel, and only completion is reported.
     */
    @POST("/v3/games/{game_id}/start")
    Completable startDuelGame(@Path("game_id") String gameId, @Body RequestStartDuelGame body);

    @POST("/v3/games/{game_id}/answers")
    Completable submitDuelResult(@Path("game_id") String gameId, @Body RequestDuelResult body);

    /**
     * Liking posts a body naming the item, while unliking puts the id in the path; all four like
     * calls emit ResponseUpdateLiked.
     */
    @POST(value = "/v3/likes/posts")
    Single<ResponseUpdateLiked> likePost(@Body RequestLikedItem requestLikedItem);

    @POST(value = "/v3/likes/duels")
    Single<ResponseUpdateLiked> likeDuel(@Body RequestLikedItem requestLikedItem);

    @DELETE(value = "/v3/likes/posts/{post_id}")
    Single<ResponseUpdateLiked> unlikePost(@Path("post_id") String postId);

    @DELETE(value = "/v3/likes/duels/{duel_id}")
    Single<ResponseUpdateLiked> unlikeDuel(@Path("duel_id") String duelId);

    /**
     * Access checks carry no response body. Completion means a 2xx status and any other status
     * becomes an error, so callers read the outcome from success or failure alone.
     */
    @GET("/v3/content/access/duel/{content_id}")
    Completable checkDuelContentAccess(@Path("content_id") String duelId);

    @GET("/v3/certificates/trajectory/{trajectory_id}")
    Single<ResponseCertificate> getTrajectoryCertificate(@Path("trajectory_id") String trajectoryId);

    @GET("/v3/certificates/trajectory/{trajectory_id}/stage/{stage_id}")
    Single<ResponseCertificate> getTrajectoryStageCertificate(@Path("trajectory_id") String trajectoryId,
                                                              @Path("stage_id") String stageId
    );

    /**
     * The {content_id} segment takes its value from the annotated argument; the Java parameter
     * name does not affect the URL.
     */
    @GET("/v3/content/access/training/{content_id}")
    Completable checkTrainingContentAccess(@Path("content_id") String trajectoryId);

    @GET("/v3/content/access/trajectory/{content_id}")
    Completable checkTrajectoryContentAccess(@Path("content_id") String trajectoryId);

    @GET("/v3/content/access/post/{content_id}")
    Completable checkPostContentAccess(@Path("content_id") String trajectoryId);

    @GET("/v3/content/access/task/{content_id}")
    Completable checkTaskContentAccess(@Path("content_id") String trajectoryId);

    /**
     * Certificate lists page with String offset and per_page; the trajectory variant also takes
     * sort.
     */
    @GET("/v3/certificates")
    Single<ResponseCertificates> getCertificates(@Query("offset") String offset, @Query("per_page") String per_page);

    @GET("/v3/certificates/trajectories")
    Single<ResponseTrajectoryCertificates> getTrajectoryCertificates(@Query("offset") String offset, @Query("per_page") String per_page, @Query("sort") String sort);

    /**
     * Marking specific notifications seen emits the resulting ResponseNotifications, whereas
     * markAllNotificationsSeen only completes.
     */
    @PATCH("/v3/notifications/seen")
    Single<ResponseNotifications> markNotificationsSeen(@Body RequestNotificationIds requestNotificationIds);

    @PATCH("/v3/notifications/allseen")
    Completable markAllNotificationsSeen();

    /**
     * int paging is always sent, while language and sort are dropped when null.
     */
    @GET("/v3/notifications")
    Single<ResponseNotifications> getNotifications(@Query("per_page") int per_page, @Query("offset") int offset, @Query("language") String language, @Query("sort") String sort);

    /**
     * All five query values are Strings in the order offset, per_page, search, filters, sort, so
     * misordered arguments still compile.
     */
    @GET("/v3/trajectories/feed")
    Single<ResponseTrajectoriesFeed> getTrajectoriesFeed(@Query("offset") String offset,
                                                          @Query("per_page") String per_page,
                                                          @Query("search") String search,
                                                          @Query("filters") String filters,
                                                          @Query("sort") String sort);

    /**
     * The whole list goes out as one request body. An empty list is still sent, and a null list
     * makes Retrofit throw before sending.
     */
    @POST("/v3/stats/raw/events")
    Completable sendReportEvents(@Body List<RequestReportItem> requestReportItem);

    /**
     * The session calls that take a token set Authorization per request from that argument, and a
     * null token leaves the header off; deleteSession takes no token parameter.
     */
    @GET("/v3/sessions/list")
    Single<ResponseUserSession> getUserSessions(@Header("Authorization") String token,
                                                 @Query("per_page") Integer perPage,
                                                 @Query("offset") Integer offset,
                                                 @Query("sort") String sort,
                                                 @Query("filters") String filters);

    @DELETE(value = "/v3/sessions/device/{device_id}")
    Completable deleteSession(@Path("device_id") String deviceId);

    /**
     * This PATCH declares no body, so Retrofit sends an empty one along with the Authorization
     * header.
     */
    @PATCH(value = "/v3/sessions/devices/clear")
    Completable clearDevices(@Header("Authorization") String token);

    /**
     * Clears the session of the one device named in the path, using the caller-supplied token.
     */
    @PATCH(value = "/v3/sessions/clear/{device_id}")
    Completable clearDeviceSession(@Header("Authorization") String token, @Path("device_id") String deviceId);
}
