/*
 * Builds the Retrofit call that submits a complaint with attached images, for the shared Model
 * contract. For a ComplaintSubmitParameter it reads the text fields and a packed file list from
 * the parameter's map. It turns each file path into an image part and passes everything to
 * AccountApi.submitComplaint. The returned Call has not been sent; the caller executes or enqueues
 * it. Any other parameter id yields null.
 */
package com.client.mycommunity.activity.core.model;

import com.client.mycommunity.activity.core.action.Model;
import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.model.api.AccountApi;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.model.http.StringRequestBody;
import com.client.mycommunity.activity.core.model.parameter.ComplaintSubmitParameter;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import retrofit.Call;

public class ComplaintModel implements Model<Result> {
    private AccountApi accountApi;

    public ComplaintModel() {
        accountApi = HttpEngine.create(AccountApi.class);
    }

    @Override
    public Call<Result> getDataCall(Parameter parameter) {
        // Only the complaint-submit id is handled, so the cast below relies on this id check
        // matching the parameter's class.
        if (parameter.getId() == ComplaintSubmitParameter.ID) {
            ComplaintSubmitParameter params = (ComplaintSubmitParameter) parameter;
            Map<String, Object> map = params.getParams();
            Map<String, RequestBody> bodyMap = new HashMap<>();
            // Each key must be present, because a missing one makes toString throw a
            // NullPointerException before any request is built.
            String username = map.get("username").toString();
            String token = map.get("token").toString();
            String content = map.get("content").toString();
            String type = map.get("type").toString();
            String files = map.get("files").toString();
            // The file paths arrive as one string and are split back into paths by
            // ComplaintSubmitParameter.
            String[] fileList = ComplaintSubmitParameter.StringToFiles(files);
            MultipartBuilder multipartBuilder = new MultipartBuilder();
            for (int i = 0; i < fileList.length; i++) {
                File file = new File(fileList[i]);
                RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                // The PartMap key becomes the part name inside the Content-Disposition header, so
                // embedding the quote and filename text yields name="image"; filename="a.jpg" for
                // /sdcard/a.jpg. Every image shares the name image, and two files with the same
                // name replace each other in the map.
                bodyMap.put("image\"; filename=\""+(file.getName()), fileBody);
            }
            return accountApi.submitComplaint(StringRequestBody.create(username),
                    StringRequestBody.create(token),
                    StringRequestBody.create(content), bodyMap,
                    StringRequestBody.create(type));
        } else {
            return null;
        }
    }
}
