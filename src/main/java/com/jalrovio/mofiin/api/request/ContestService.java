/*
 * Builds contest requests on the contest API interface that shares this class's simple name. Most
 * methods read the current time in milliseconds and sign a parameter map together with it, while
 * getContestResults passes its options through without a time or signature. uploadContestEntry
 * also turns its parameters and files into multipart parts, choosing which parts to send by
 * whether an image file is given.
 */
package com.jalrovio.mofiin.api.request;

import android.text.TextUtils;

import com.jalrovio.mofiin.api.JsonHelper;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ContestResult;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.param.ReactContestParam;
import com.jalrovio.mofiin.api.viewmodel.param.UploadVideoParam;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class ContestService {

    private com.jalrovio.mofiin.api.service.ContestService contestApi;

    public ContestService() {
        contestApi = ApiClient.createService(com.jalrovio.mofiin.api.service.ContestService.class);
    }

    /**
     * Signs the contest id and sends it to markContestResultSeen.
     */
    public Observable<BaseResponse<BaseModel>> getContest(int contestId) {
        long time = System.currentTimeMillis();
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(contestId));
        String sig = SecurityUtils.buildSignature(map, time);
        return contestApi.markContestResultSeen(contestId, time, sig);
    }

    public Observable<BaseResponse<BaseModel>> reactToContest(int contestId, ReactContestParam param) {
        long time = System.currentTimeMillis();
        Map<String, String> map = JsonHelper.toMap(param);
        String sig = SecurityUtils.buildSignature(map, time);
        return contestApi.reactToContestResult(contestId, param, time, sig);
    }

    /**
     * Passes contestId and the options map straight through, with no time or signature.
     */
    public Observable<ListResponse<ContestResult>> getContestResults(@Path("id") int contestId,
                                                              @QueryMap Map<String, String> options) {
        return contestApi.getContestResults(contestId, options);
    }

    public Observable<BaseResponse<ContestResult>> uploadContestEntry(UploadVideoParam param,
                                                               File imageFile,
                                                               File videoFile) {
        // The signature is computed once from param's map and the current time and used by both
        // upload branches.
        long time = System.currentTimeMillis();
        Map<String, String> map = JsonHelper.toMap(param);
        String sig = SecurityUtils.buildSignature(map, time);
        // A non-null imageFile selects the thumbnail form: the image goes out as the thumbnail
        // part alongside title, storage location and tags. Otherwise videoFile is sent as the
        // photo part with title and tags only, so videoFile must then be non-null because its name
        // is read.
        if (imageFile != null) {
            RequestBody thumb = RequestBody.create(MediaType.parse("image/*"), imageFile);
            MultipartBody.Part thumbnail = MultipartBody.Part.createFormData("thumbnail", imageFile.getName(), thumb);
            RequestBody title = RequestBody.create(MediaType.parse("text/plain"), param.getTitle());
            RequestBody storageLocation = RequestBody.create(MediaType.parse("text/plain"), param.getStorageLocation());
            // TextUtils.isEmpty is true for null or empty, so missing tags become an empty text
            // part rather than a body built from null; for example tags null yields "".
            RequestBody tags = RequestBody.create(MediaType.parse("text/plain"),
                    TextUtils.isEmpty(param.getTags()) ? "" : param.getTags());
            // Two joinContest overloads are used: this one takes the storage location part, the
            // one in the else branch does not.
            return contestApi.joinContest(param.getContestId(),
                    thumbnail,
                    title,
                    storageLocation,
                    tags,
                    time,
                    sig);
        } else {
            RequestBody photo = RequestBody.create(MediaType.parse("image/*"), videoFile);
            MultipartBody.Part picture = MultipartBody.Part.createFormData("photo", videoFile.getName(), photo);
            RequestBody title = RequestBody.create(MediaType.parse("text/plain"), param.getTitle());
            RequestBody tags = RequestBody.create(MediaType.parse("text/plain"),
                    TextUtils.isEmpty(param.getTags()) ? "" : param.getTags());
            return contestApi.joinContest(param.getContestId(),
                    picture,
                    title,
                    tags,
                    time,
                    sig);
        }
    }
}
