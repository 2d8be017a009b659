/*
 * Uploads one or more feed photos as a multipart request to FeedService.uploadPhoto. The signature
 * covers the map of the UploadPhotoParam and the current time, while each file is wrapped in a
 * ProgressFileRequestBody sharing one listener, and title and hashtags go as plain-text parts.
 */
package com.jalrovio.mofiin.api.request;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.JsonHelper;
import com.jalrovio.mofiin.api.ProgressFileRequestBody;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.FeedPhoto;
import com.jalrovio.mofiin.api.viewmodel.param.UploadPhotoParam;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedPhotoService {

    private FeedService feedPhotoApi;

    public FeedPhotoService() {
        feedPhotoApi = ApiClient.createService(FeedService.class);
    }

    public Observable<BaseResponse<FeedPhoto>> uploadFeedPhotos(UploadPhotoParam param,
                                                         List<File> files,
                                                         ProgressFileRequestBody.UploadProgressListener listener) {
        long time = System.currentTimeMillis();
        Map<String, String> map = JsonHelper.toMap(param);
        String sig = SecurityUtils.buildSignature(map, time);
        // One part per file, so an empty list gives a zero-length array and only title and
        // hashtags are sent; files must not be null.
        MultipartBody.Part[] bodyParts = new MultipartBody.Part[files.size()];
        for (int i = 0; i < files.size(); i++) {
            // Each body is built with the total count and its own index: three files give indices
            // 0, 1 and 2, each with total 3.
            ProgressFileRequestBody fileBody = new ProgressFileRequestBody(MediaType.parse("image/*"), files.size(), i, files.get(i), listener);
            // All parts share the form name photos[] and keep each file's own name.
            bodyParts[i] = MultipartBody.Part.createFormData("photos[]", files.get(i).getName(), fileBody);
        }
        RequestBody title = RequestBody.create(MediaType.parse("text/plain"), param.getTitle());
        RequestBody hashtags = RequestBody.create(MediaType.parse("text/plain"), param.getHashtags());

        return feedPhotoApi.uploadPhoto(bodyParts, title, hashtags, time, sig);
    }
}
