package com.client.mycommunity.activity.core.model.parameter;

import android.text.TextUtils;

import com.client.mycommunity.activity.core.action.Parameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form fields for a complaint. The image paths travel in getParams as one string under FILES,
 * joined by FILE_SEPARATOR; StringToFiles splits them again.
 */
public class ComplaintSubmitParameter implements Parameter{
    public static final int ID = ComplaintSubmitParameter.class.hashCode();
    public static final String USERNAME = "username";
    public static final String TOKEN = "token";
    public static final String CONTENT = "content";
    public static final String TYPE = "type";
    public static final String FILES = "files";
    /**
     * A line break, which does not occur in the file paths the image picker returns.
     */
    public static final String FILE_SEPARATOR = "\n";
    private String username;
    private String token;
    private String content;
    private int type;
    private List<String> imagePaths;

    /**
     * type is the complaint target sent as complaint_belong (1 community, 2 tenement, 3 owners
     * committee). imagePaths may be null or empty.
     */
    public ComplaintSubmitParameter(String username, String token, String content, int type, List<String> imagePaths) {
        this.username = username;
        this.token = token;
        this.content = content;
        this.type = type;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public Map<String, Object> getParams() {
        // ComplaintModel calls toString() on every value, so none may be null.
        Map<String, Object> params = new HashMap<>();
        params.put(USERNAME, username == null ? "" : username);
        params.put(TOKEN, token == null ? "" : token);
        params.put(CONTENT, content == null ? "" : content);
        params.put(TYPE, String.valueOf(type));
        params.put(FILES, FilesToString(imagePaths));
        return params;
    }

    /**
     * Joins the paths with FILE_SEPARATOR; null or empty gives "".
     */
    public static String FilesToString(List<String> paths) {
        return paths == null ? "" : TextUtils.join(FILE_SEPARATOR, paths);
    }

    /**
     * Inverse of FilesToString; null or "" gives an empty array.
     */
    public static String[] StringToFiles(String files) {
        if (TextUtils.isEmpty(files)) {
            return new String[0];
        }
        return files.split(FILE_SEPARATOR);
    }
}
