/*
 * Keeps the signed-in user as a process-wide singleton and restores it at construction when the
 * stored login flag is set, by reading the saved login id and loading the matching User row. Login
 * has two steps: the account API call, then the chat SDK login with the same credentials. Only
 * when both succeed does bindUser save the user, set the flag and id, and notify listeners through
 * the delegate, which also starts a friend-list fetch. Friends are cached in the Friend table and
 * tied to the account by FriendRelation rows, and friend listeners hear of added or updated
 * entries from background threads. AccountManagerInit.init must run before get.
 */
package com.client.mycommunity.activity.core.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.activeandroid.query.Select;
import com.client.mycommunity.activity.core.R;
import com.client.mycommunity.activity.core.chat.ChatManager;
import com.client.mycommunity.activity.core.model.api.AccountApi;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.shared.Shared;
import com.client.mycommunity.activity.core.utils.MacUtil;
import com.client.mycommunity.activity.core.utils.ResponseUtil;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;
import com.client.mycommunity.activity.push.TagAliasHandler;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Registered in the constructor as a change listener on the "account" preferences, the same name
 * UserShared declares, so writes through UserShared reach onSharedPreferenceChanged.
 */
public class AccountManager implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String TAG = "AccountManager";
    /**
     * Action of the Intent that logout starts; FLAG_ACTIVITY_NEW_TASK is set there because the
     * stored context is not required to be an Activity.
     */
    public static final String ACTION_LOGIN = "com.example.jd.login";

    public interface onLoginListener {
        void onLogin(User user);

        void onLogout(User user);
    }

    /**
     * Null until newInstance runs; get throws rather than returning null.
     */
    private static AccountManager instance;
    private AccountApi accountApi;
    /**
     * Iterated inside AsyncTask background work in saveFriends and addFriend, so
     * OnFriendChangeListener callbacks run off the main thread.
     */
    private List<OnFriendChangeListener> friendChangeListeners = new ArrayList<>();
    /**
     * True only after takeUser finds a row or bindUser runs, and false after unbinUser; isLogin
     * reports this field, not the stored flag.
     */
    private boolean loginState = false;
    private User user;

    private onLoginListenerDelegate onLoginListenerDelegate;
    private Context context;

    private TagAliasHandler tagAliasHandler;
    private UserShared userShared;

    /**
     * If the stored flag is true but no User row matches the saved login id, user stays null and
     * loginState stays false while the stored flag remains true.
     */
    private AccountManager(Context context) {
        this.context = context;
        accountApi = HttpEngine.create(AccountApi.class);
        onLoginListenerDelegate = new onLoginListenerDelegate();

        SharedPreferences sp = context.getSharedPreferences("account", Context.MODE_PRIVATE);

        sp.registerOnSharedPreferenceChangeListener(this);
        tagAliasHandler = new TagAliasHandler(context);


        userShared = Shared.create(context, UserShared.class);

        boolean state = userShared.getLoginState();
        if (state) {
            takeUser(userShared);
        }
    }


    public static final AccountManager get() {
        if (instance == null)
            throw new UnsupportedOperationException("Must call AccountManagerInit.init() in Application");
        return instance;
    }

    /**
     * Each call builds a fresh manager and replaces the previous instance; it is reached through
     * AccountManagerInit.init.
     */
    static void newInstance(Context context) {
        instance = new AccountManager(context);
    }

    /**
     * Runs after bindUser in the chat-login success path, so getUser is non-null here; the
     * username becomes the push alias.
     */
    protected void onLogined() {
        String alias = getUser().getUsername();
        bindAlias(alias);
    }

    /**
     * The outcome of the alias request is reported to tagAliasHandler, as for the other push calls
     * below.
     */
    public void bindAlias(String alias) {
        JPushInterface.setAlias(context, alias, tagAliasHandler);

    }

    public void bindAliasAndTag(String alias, Set<String> tags) {
        JPushInterface.setAliasAndTags(context, alias, tags, tagAliasHandler);
    }

    /**
     * Called by logout together with clearTags, after the chat logout.
     */
    public void clearAlias() {
        JPushInterface.setAlias(context, "", tagAliasHandler);
    }

    public void clearTags() {
        JPushInterface.setTags(context, new HashSet<String>(), tagAliasHandler);
    }

    /**
     * Order matters: the row is saved and the login id stored before the in-memory fields, so a
     * restart's takeUser can find it. The fields are set before the delegate fires because its
     * onLogin calls loadFriend, which needs isLogin and user.
     */
    public void bindUser(User user) {
        saveUser(user);
        userShared.setLoginState(true);
        userShared.saveLoginId(user.getAccountId());
        loginState = true;
        this.user = user;
        onLoginListenerDelegate.onLogin(user);
    }

    /**
     * Clears the flag and the in-memory user only. The User row and login_id stay in storage.
     * Listeners are told which user logged out.
     */
    public void unbinUser() {
        User user = this.user;
        userShared.setLoginState(false);
        loginState = false;
        this.user = null;
        onLoginListenerDelegate.onLogout(user);
    }

    /**
     * Reads login_id, not the id key, and queries the account_id column; when no row matches it
     * returns null and leaves user and loginState unchanged.
     */
    private User takeUser(UserShared userShared) {
        long id = userShared.getLoginedId();
        User user = new Select().from(User.class)
                .where("account_id=?", id).executeSingle();
        if (user != null) {
            this.user = user;
            loginState = true;
        }
        return user;
    }

    private void saveUser(User user) {
        if (user != null) {
            user.save();
        }
    }

    public User getUser() {
        return user;
    }

    public boolean isLogin() {
        return loginState;
    }


    public interface onLoginCallback {
        void onFailure(String message);

        void onSuccess(User user);

    }

    /**
     * Returns the enqueued Call so the caller can cancel it. Failures reach callback.onFailure in
     * three ways: no parsed body gives the server_error text, a body whose code ResultCodeUtil
     * rejects gives the server's own message, and a transport failure gives the network_anomaly
     * text. On an accepted code the same username and password go on to loginChat, and the user is
     * not bound until that finishes.
     */
    public Call login(final String username, final String password, String did, final onLoginCallback callback) {
        // The API takes username, did, password and the device MAC in that order, which differs
        // from this method's parameter order.
        Call<Result<User>> call = this.accountApi.login(username, did, password, MacUtil.getMac());
        call.enqueue(new Callback<Result<User>>() {
            @Override
            public void onResponse(Response<Result<User>> response, Retrofit retrofit) {
                Result<User> result = response.body();
                final User user;
                if (result != null) {
                    user = result.getData();
                    if (ResultCodeUtil.parseStateCode(result.getCode())) {
                        loginChat(username, password, user, callback);
                    } else {
                        callback.onFailure(result.getMessage());
                    }

                } else {
                    callback.onFailure(context.getResources().getText(R.string.server_error).toString());
                }
            }


            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(context.getResources().getText(R.string.network_anomaly).toString());
            }
        });
        return call;
    }


    /**
     * On chat success, groups and conversations are loaded before the user is bound, then the push
     * alias is set, and only then does the caller get onSuccess. On chat error nothing is bound,
     * so the account-server login is dropped, and the chat SDK's message is replaced by a fixed
     * string. onProgress is ignored.
     */
    private void loginChat(final String username, final String password, final User user, final onLoginCallback callback) {
        ChatManager.login(username, password, new EMCallBack() {

            @Override
            public void onSuccess() {
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
                System.out.println("login=>success");
                AccountManager.this.bindUser(user);
                onLogined();
                callback.onSuccess(user);
            }

            @Override
            public void onProgress(int i, String s) {
            }

            @Override
            public void onError(int i, final String s) {
                System.out.println("login=>error:" + s);

                callback.onFailure(context.getText(R.string.login_hint_error_huanxing).toString());
            }
        });
    }

    /**
     * Records the current username under "lastLogin" in the "common" preferences, written
     * synchronously with commit; it reads user, so it must run while a user is bound.
     */
    private void saveAccount() {
        SharedPreferences sp = context.getSharedPreferences("common", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("lastLogin", user.getUsername());
        editor.commit();
    }

    /**
     * saveAccount has to come before unbinUser, which sets user to null. Unlike unbinUser alone,
     * this also logs out of chat, clears the push alias and tags, and opens the login action.
     */
    public void logout() {
        saveAccount();
        unbinUser();
        ChatManager.logout();
        clearAlias();
        clearTags();
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Null and already-registered listeners are ignored, so each listener gets each event once.
     */
    public void registerListener(onLoginListener onLoginListener) {
        if (onLoginListener != null && !this.onLoginListenerDelegate.onLoginListeners.contains(onLoginListener)) {
            this.onLoginListenerDelegate.onLoginListeners.add(onLoginListener);
        }
    }

    public void unregisterListener(onLoginListener onLoginListener) {
        if (onLoginListener != null && this.onLoginListenerDelegate.onLoginListeners.contains(onLoginListener)) {
            this.onLoginListenerDelegate.onLoginListeners.remove(onLoginListener);
        }
    }

    /**
     * Runs a synchronous two-step query for the current account: FriendRelation rows by accountId,
     * then one Friend row per friendId. Relations whose Friend row is gone are skipped, so 3
     * relations after one removeFriend yield 2 friends. Requires a non-null user;
     * getFriends(AccountTask) runs this off the main thread.
     */
    public List<Friend> getFriends() {
        List<Friend> result = new ArrayList<>();

        Select select = new Select();
        List<FriendRelation> friendRelations = select.all().from(FriendRelation.class).where("accountId=?", user.getAccountId()).execute();
        if (friendRelations != null) {
            for (int i = 0; i < friendRelations.size(); i++) {
                Friend friend = select.all()
                        .from(Friend.class)
                        .where("friendId=?", friendRelations.get(i).getFriendId())
                        .executeSingle();
                if (friend != null) {
                    result.add(friend);
                }
            }
        }
        return result;
    }

    /**
     * Unlike registerListener there is no duplicate check, so a listener added twice receives
     * every event twice.
     */
    public void addOnFriendChangeListner(OnFriendChangeListener changeListener) {
        if (changeListener != null) {
            friendChangeListeners.add(changeListener);
        }
    }

    public void removeOnFriendChangeListner(OnFriendChangeListener changeListener) {
        if (changeListener != null && friendChangeListeners.contains(changeListener)) {
            friendChangeListeners.remove(changeListener);
        }
    }

    public interface AccountTask<T> {
        void onResult(T data);
    }

    /**
     * The query runs in doInBackground and the list is handed to accountTask in onPostExecute,
     * which AsyncTask runs on the main thread.
     */
    public void getFriends(final AccountTask<List<Friend>> accountTask) {
        AsyncTask<Void, Void, List<Friend>> task = new AsyncTask<Void, Void, List<Friend>>() {

            @Override
            protected List<Friend> doInBackground(Void... params) {
                return getFriends();
            }

            @Override
            protected void onPostExecute(List<Friend> friends) {
                accountTask.onResult(friends);
            }
        };
        task.execute();
    }

    /**
     * Does nothing while logged out. The list is requested by username; failures are only logged,
     * and on a result the code and message are ignored and the data goes straight to saveFriends.
     */
    public void loadFriend() {
        if (isLogin()) {
            Call<Result<List<Friend>>> call = accountApi.getFriends(user.getUsername());
            ResponseUtil.enqueue(call, new ResponseUtil.ResponseCallback<List<Friend>>() {

                @Override
                public void onFailure(Throwable t) {
                    Log.e(TAG, "===============================");
                    Log.e(TAG, t.getMessage() == null ? "no message" : t.getMessage());
                    t.printStackTrace();
                    Log.e(TAG, "===============================");
                }


                @Override
                public void onResult(String code, String message, List<Friend> data) {

                    saveFriends(data);
                }
            });
        }
    }

    /**
     * Returns early when datas is null, or when isLogin() is false and getUser() is also null,
     * since && binds tighter than ||; an empty list also does nothing. The lock covers only the
     * checks and the scheduling, because the saving runs later on the AsyncTask thread.
     */
    public synchronized void saveFriends(List<Friend> datas) {
        if (!isLogin() && getUser() == null || datas == null) return;

        if (datas.size() > 0) {
            // Read on the calling thread before the task starts, so the background loop never
            // touches user, which unbinUser may clear meanwhile.
            final long accountId = user.getAccountId();
            AsyncTask<Friend, Void, Void> task = new AsyncTask<Friend, Void, Void>() {

                @Override
                protected Void doInBackground(Friend... params) {
                    for (int i = 0; i < params.length; i++) {
                        // friendId is unique with REPLACE on conflict, so saving a known friend
                        // replaces its row instead of duplicating it.
                        params[i].save();
                        Select select = new Select();
                        // Whether a relation for this account and friend already exists picks the
                        // event: a new pair gets a FriendRelation row and onAdd, an existing pair
                        // gets onUpdate. For example, the first sync of friend 7 fires onAdd, and
                        // the same friend in the next sync fires onUpdate.
                        boolean exists = select.from(FriendRelation.class)
                                .where("accountId=?", accountId)
                                .and("friendId=?", params[i].getFriendId()).exists();
                        if (!exists) {
                            new FriendRelation(accountId, params[i].getFriendId()).save();
                            for (int q = 0; q < friendChangeListeners.size(); q++) {
                                friendChangeListeners.get(q).onAdd(params[i]);
                            }
                        } else {
                            for (int q = 0; q < friendChangeListeners.size(); q++) {
                                friendChangeListeners.get(q).onUpdate(params[i]);
                            }
                        }
                    }
                    return null;
                }

            };
            task.execute(datas.toArray(new Friend[datas.size()]));
        }
    }


    /**
     * Single-friend form of saveFriends with the same guard and captured accountId; here listeners
     * receive onAdd whether or not the relation already existed.
     */
    public void addFriend(final Friend friend) {
        if (!isLogin() && getUser() == null || friend == null) return;
        final long accountId = user.getAccountId();
        AsyncTask<Friend, Void, Void> task = new AsyncTask<Friend, Void, Void>() {

            @Override
            protected Void doInBackground(Friend... params) {
                params[0].save();
                Select select = new Select();
                boolean exists = select.from(FriendRelation.class)
                        .where("accountId=?", accountId)
                        .and("friendId=?", params[0].getFriendId()).exists();
                if (!exists) {
                    new FriendRelation(accountId, params[0].getFriendId()).save();
                    for (int i = 0; i < friendChangeListeners.size(); i++) {
                        friendChangeListeners.get(i).onAdd(params[0]);
                    }
                } else {
                    for (int i = 0; i < friendChangeListeners.size(); i++) {
                        friendChangeListeners.get(i).onAdd(params[0]);
                    }
                }
                return null;
            }

        };
        task.execute(friend);
    }

    /**
     * Deletes only the Friend row; FriendRelation rows stay, getFriends then skips them, and no
     * friend listener is notified.
     */
    public void removeFriend(Friend friend) {
        friend.delete();
    }

    /**
     * Matches username across every cached Friend row, whatever account linked it, and returns
     * null when none matches.
     */
    public Friend getFriend(String username) {
        Select select = new Select();
        return select.from(Friend.class)
                .where("username=?", username).executeSingle();
    }


    /**
     * Acts only while logged in and only on KEY_ID, copying the stored value, read as an int with
     * default -1, into the in-memory user's account id. saveLoginId writes login_id, a different
     * key, so the id stored by bindUser is not handled here. Any exception is printed and
     * swallowed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        try {
            if (isLogin()) {
                User user = getUser();
                switch (key) {
                    case UserShared.KEY_ID:
                        user.setAccountId(sharedPreferences.getInt(key, -1));
                        break;
                    default:
                        break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onLogin starts loadFriend before the registered listeners run, so the friend fetch happens
     * even when none are registered; onLogout only forwards. The list is package-visible and is
     * edited by registerListener and unregisterListener.
     */
    public class onLoginListenerDelegate implements onLoginListener {
        List<onLoginListener> onLoginListeners = new ArrayList<>();

        @Override
        public void onLogin(User user) {
            loadFriend();
            for (int i = 0; i < onLoginListeners.size(); i++) {
                onLoginListeners.get(i).onLogin(user);
            }
        }


        @Override
        public void onLogout(User user) {

            for (int i = 0; i < onLoginListeners.size(); i++) {
                onLoginListeners.get(i).onLogout(user);
            }
        }
    }


    /**
     * onAdd and onUpdate are called from saveFriends and addFriend on the AsyncTask background
     * thread.
     */
    public interface OnFriendChangeListener {
        void onUpdate(Friend friend);

        void onAdd(Friend friend);

        void onRemove(Friend friend);
    }
}
