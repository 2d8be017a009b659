/*
 * Wraps UserVideoApi calls for a user's videos: deleting by id, editing, and creating with a
 * thumbnail upload. Each method reads the current time in milliseconds and signs a parameter map
 * with it; uploadVideo then splits UploadVideoParam into separate plain-text multipart parts next
 * to the thumbnail file. getVideoApi exposes the underlying API object.
 */
package com.jalrovio.mofiin.api.request;

import android.text.TextUtils;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.JsonHelper;
import com.jalrovio.mofiin.api.service.UserVideoApi;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.UploadVideo;
import com.jalrovio.mofiin.api.viewmodel.param.EditVideoParam;
import com.jalrovio.mofiin.api.viewmodel.param.UploadVideoParam;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class VideoService {

    private UserVideoApi videoApi;

    public VideoService() {
        videoApi = ApiClient.createService(UserVideoApi.class);
    }

    public UserVideoApi getVideoApi() {
        return videoApi;
    }

    /**
     * Signs the id and sends it to deleteUserVideo; the response body is a BaseModel.
     */
    public Observable<BaseResponse<BaseModel>> getVideo(int videoId) {
        long time = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(videoId));
        String sig = SecurityUtils.buildSignature(map, time);
        return videoApi.deleteUserVideo(videoId, time, sig);
    }

    public Observable<BaseResponse<UploadVideo>> editVideo(EditVideoParam param, int id) {
        long time = System.currentTimeMillis();
        Map<String, String> map = JsonHelper.toMap(param);
        // The id goes into the signed map after toMap, replacing any id entry there, and is also
        // passed separately to updateUserVideo.
        map.put("id", String.valueOf(id));
        String sig = SecurityUtils.buildSignature(map, time);
        return videoApi.updateUserVideo(id, param, time, sig);
    }

    /**
     * thumb must not be null, since its name is read for the thumbnail part.
     */
    public Observable<BaseResponse<UploadVideo>> uploadVideo(UploadVideoParam param, File thumb) {
        long time = System.currentTimeMillis();
        Map<String, String> map = JsonHelper.toMap(param);
        String sig = SecurityUtils.buildSignature(map, time);
        RequestBody picture = RequestBody.create(MediaType.parse("image/*"), thumb);
        MultipartBody.Part thumbnail = MultipartBody.Part.createFormData("thumbnail", thumb.getName(), picture);
        RequestBody title = RequestBody.create(MediaType.parse("text/plain"), param.getTitle());
        // Empty or null description and tags become "" so their parts are never built from null;
        // title and storage location are sent as given.
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"),
                TextUtils.isEmpty(param.getDescription()) ? "" : param.getDescription());
        RequestBody storageLocation = RequestBody.create(MediaType.parse("text/plain"), param.getStorageLocation());
        RequestBody tags = RequestBody.create(MediaType.parse("text/plain"),
                TextUtils.isEmpty(param.getTags()) ? "" : param.getTags());
        // Numeric fields are sent as their decimal text, for example a category id of 7 becomes
        // the part "7".
        RequestBody categoryId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(param.getCategoryId()));
        RequestBody duration = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(param.getDuration()));
        return videoApi.createUserVideo(thumbnail,
                title,
                description,
                storageLocation,
                tags,
                categoryId,
                duration,
                time,
                sig);
    }
}
