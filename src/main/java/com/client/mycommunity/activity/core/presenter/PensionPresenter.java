/*
 * Loads pages of Press items for four pension-related categories from PressApi, with one pair of
 * methods per category: a loader fixed to page 1 and a loader for a page the caller chooses. Each
 * method calls getPensionGroup with the category label and a page size of 20, then unwraps the
 * Result through ResultOnservableHandler.parseResult. The request runs on the io scheduler and
 * results are delivered on the Android main thread. The caller's Callback gets the list through
 * onCall. Any failure, including a rejected result code or an exception thrown by onCall, is
 * reported as the same fixed error text.
 */
package com.client.mycommunity.activity.core.presenter;

import com.client.mycommunity.activity.core.model.Callback;
import com.client.mycommunity.activity.core.model.api.PressApi;
import com.client.mycommunity.activity.core.model.bean.Press;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PensionPresenter {

    /**
     * Items requested per page by every method here.
     */
    private static final int DEFAULT_PAGE_SIZe=20;

    /**
     * Created along with the presenter; unlike presenters that extend BasePresenter, no Context is
     * needed.
     */
    private PressApi pressApi=HttpEngine.create(PressApi.class);
    public PensionPresenter(){

    }

    /**
     * Makes the same request as getCommunityPensionWithPageGroup called with page 1.
     */
    public void getFirstCommunityPensionGroup(final Callback<List<Press>> callback){

        Observable<Result<List<Press>>> observable= pressApi.getPensionGroup("社区养老",1,DEFAULT_PAGE_SIZe);
        // parseResult turns a null Result or a rejected code into an error, so onNext only
        // receives the data field of an accepted Result.
        ResultOnservableHandler.parseResult(observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Press>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is discarded, so the server message that parseResult put
                        // in it is not shown to the user.
                        callback.onError("发生意外错误");
                    }

                    @Override
                    public void onNext(List<Press> pressList) {
                        try{
                            callback.onCall(pressList);
                        }catch (Exception e){
                            e.printStackTrace();
                            // A failure inside onCall is logged and then reported to the same
                            // callback through onError.
                            onError(e);
                        }
                    }
                });
    }

    /**
     * page is passed through unchanged; for example, page 3 asks for the third page of 20 items in
     * this category.
     */
    public void getCommunityPensionWithPageGroup(int page,final Callback<List<Press>> callback){

        // The category label is the only thing that differs from the first-page method.
        Observable<Result<List<Press>>> observable= pressApi.getPensionGroup("社区养老",page,DEFAULT_PAGE_SIZe);
        // subscribeOn(Schedulers.io()) runs the request off the main thread, while observeOn moves
        // onNext and onError back to it for UI work.
        ResultOnservableHandler.parseResult(observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Press>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Called for network failures, a null Result, a rejected code, and
                        // anything rethrown from onNext below.
                        callback.onError("发生意外错误");
                    }

                    @Override
                    public void onNext(List<Press> pressList) {
                        try{
                            callback.onCall(pressList);
                        }catch (Exception e){
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    /**
     * Loads page 1 for the label passed here; getRetirementOrganizationWithPageGroup continues
     * from this first page.
     */
    public void getFirstRetirementOrganizationGroup(final Callback<List<Press>> callback){

        Observable<Result<List<Press>>> observable= pressApi.getPensionGroup("养老机构信息",1,DEFAULT_PAGE_SIZe);
        ResultOnservableHandler.parseResult(observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Press>>() {
                    // Nothing happens on completion, so the callback learns of success only
                    // through onCall.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError("发生意外错误");
                    }

                    @Override
                    public void onNext(List<Press> pressList) {
                        try{
                            callback.onCall(pressList);
                        }catch (Exception e){
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    /**
     * Loads follow-up pages for the same label as getFirstRetirementOrganizationGroup; the caller
     * tracks which page comes next.
     */
    public void getRetirementOrganizationWithPageGroup(int page,final Callback<List<Press>> callback){

        Observable<Result<List<Press>>> observable= pressApi.getPensionGroup("养老机构信息",page,DEFAULT_PAGE_SIZe);
        ResultOnservableHandler.parseResult(observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Press>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError("发生意外错误");
                    }

                    @Override
                    public void onNext(List<Press> pressList) {
                        try{
                            callback.onCall(pressList);
                        }catch (Exception e){
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    /**
     * First page of the service-guide label, equivalent to
     * getPensionServiceGuideGroupWithPageGroup(1, callback).
     */
    public void getFirstPensionServiceGuideGroup(final Callback<List<Press>> callback){

        Observable<Result<List<Press>>> observable= pressApi.getPensionGroup("养老服务指南",1,DEFAULT_PAGE_SIZe);
        ResultOnservableHandler.parseResult(observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Press>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError("发生意外错误");
                    }

                    @Override
                    public void onNext(List<Press> pressList) {
                        try{
                            callback.onCall(pressList);
                        }catch (Exception e){
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    /**
     * A page of 0 or below is sent to the server as given; no range check is made here.
     */
    public void getPensionServiceGuideGroupWithPageGroup(int page,final Callback<List<Press>> callback){

        Observable<Result<List<Press>>> observable= pressApi.getPensionGroup("养老服务指南",page,DEFAULT_PAGE_SIZe);
        ResultOnservableHandler.parseResult(observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Press>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError("发生意外错误");
                    }

                    @Override
                    public void onNext(List<Press> pressList) {
                        try{
                            callback.onCall(pressList);
                        }catch (Exception e){
                            e.printStackTrace();
                            // This onError is the subscriber's own method, not the callback's, so
                            // the exception goes through the generic error path.
                            onError(e);
                        }
                    }
                });
    }

    /**
     * First page of the knowledge label; page numbering starts at 1 throughout this class.
     */
    public void getFirstPensionKnowledgeGroup(final Callback<List<Press>> callback){

        Observable<Result<List<Press>>> observable= pressApi.getPensionGroup("养老知识",1,DEFAULT_PAGE_SIZe);
        ResultOnservableHandler.parseResult(observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Press>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError("发生意外错误");
                    }

                    @Override
                    public void onNext(List<Press> pressList) {
                        try{
                            callback.onCall(pressList);
                        }catch (Exception e){
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }

    /**
     * Last of the paged loaders; like the others, it uses DEFAULT_PAGE_SIZe, so every category
     * pages in steps of 20.
     */
    public void getPensionKnowledgeWithPageGroup(int page,final Callback<List<Press>> callback){

        Observable<Result<List<Press>>> observable= pressApi.getPensionGroup("养老知识",page,DEFAULT_PAGE_SIZe);
        ResultOnservableHandler.parseResult(observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Press>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError("发生意外错误");
                    }

                    @Override
                    public void onNext(List<Press> pressList) {
                        try{
                            // The list is passed to onCall as parseResult returned it, with no
                            // copying or filtering.
                            callback.onCall(pressList);
                        }catch (Exception e){
                            e.printStackTrace();
                            onError(e);
                        }
                    }
                });
    }
}
