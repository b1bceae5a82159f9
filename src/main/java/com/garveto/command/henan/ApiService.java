package com.garveto.command.henan;

import com.garveto.command.henan._activity._login.UserInfo;
import com.garveto.command.henan._activity._main.AppVersion;
import com.garveto.command.henan._activity._monitoring._task.TaskInfo;
import com.garveto.command.henan._activity._task._channel.Channel;
import com.garveto.command.henan._activity._task._contact.ContactItem;
import com.garveto.command.henan._activity._task._detail.TaskActionResult;
import com.garveto.command.henan._activity._task._detail.TaskDetail;
import com.garveto.command.henan._activity._upload.UploadFile;
import com.wrq.library.net.response.BaseResponse;
import com.wrq.library.net.response.ListResponse;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's server calls. Each one posts a JSON object (multipart for the uploads) to the path
 * named after the method, relative to the base URL.
 */
public interface ApiService {

    @POST("login")
    Observable<BaseResponse<UserInfo>> login(@Body RequestBody body);

    @POST("logout")
    Observable<BaseResponse> logout(@Body RequestBody body);

    @POST("getAppVersion")
    Observable<BaseResponse<AppVersion>> getAppVersion(@Body RequestBody body);

    @POST("getUser")
    Observable<BaseResponse<UserInfo>> getUser(@Body RequestBody body);

    @POST("updateUserInfo")
    Observable<BaseResponse> updateUserInfo(@Body RequestBody body);

    @POST("uploadFiles")
    Observable<ListResponse<UploadFile>> uploadFiles(@Body MultipartBody body);

    @POST("uploadImage")
    Observable<BaseResponse<String>> uploadImage(@Body MultipartBody body);

    @POST("getContactList")
    Observable<ListResponse<ContactItem>> getContactList(@Body RequestBody body);

    @POST("getChannelList")
    Observable<ListResponse<Channel>> getChannelList(@Body RequestBody body);

    @POST("getChannelUsers")
    Observable<ListResponse<ContactItem>> getChannelUsers(@Body RequestBody body);

    @POST("createTask")
    Observable<BaseResponse> createTask(@Body RequestBody body);

    @POST("queryTasksByState")
    Observable<ListResponse<TaskInfo>> queryTasksByState(@Body RequestBody body);

    @POST("queryMyTasks")
    Observable<ListResponse<TaskInfo>> queryMyTasks(@Body RequestBody body);

    @POST("searchTasks")
    Observable<ListResponse<TaskInfo>> searchTasks(@Body RequestBody body);

    @POST("searchTasksByState")
    Observable<ListResponse<TaskInfo>> searchTasksByState(@Body RequestBody body);

    @POST("getTaskDetail")
    Observable<BaseResponse<TaskDetail>> getTaskDetail(@Body RequestBody body);

    @POST("claimTask")
    Observable<BaseResponse> claimTask(@Body RequestBody body);

    @POST("reportLocation")
    Observable<BaseResponse<TaskActionResult>> reportLocation(@Body RequestBody body);

    @POST("submitTaskFiles")
    Observable<BaseResponse<TaskActionResult>> submitTaskFiles(@Body RequestBody body);

    @POST("reviewSuggestion")
    Observable<BaseResponse<TaskActionResult>> reviewSuggestion(@Body RequestBody body);

    @POST("addSuggestion")
    Observable<BaseResponse<TaskActionResult>> addSuggestion(@Body RequestBody body);

    @POST("updateSuggestion")
    Observable<BaseResponse<TaskActionResult>> updateSuggestion(@Body RequestBody body);

    @POST("updateTask")
    Observable<BaseResponse> updateTask(@Body RequestBody body);

    @GET
    Call<ResponseBody> fetchUrl(@Url String url);
}
