/*
 * Holds a single, lazily created location client and hands its fixes out as Rx streams. Each
 * caller of registerLocationEvent gets its own PublishSubject, and onReceiveLocation pushes every
 * fix into all of them. getLastKnownLocation either returns the cached fix or starts the client
 * for one fix.
 */
package com.client.mycommunity.activity.map;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class LocationClientManager implements BDLocationListener {

  private static LocationClientManager instance;
  private LocationClient locationClient;
  private List<PublishSubject<BDLocation>> subjectList =
      new ArrayList<PublishSubject<BDLocation>>();

  private LocationClientManager(Context context) {
    locationClient = new LocationClient(context);
    locationClient.registerLocationListener(this);
    LocationClientOption option = new LocationClientOption();
    option.setOpenGps(true); // 打开gps
    option.setCoorType("bd09ll"); // 设置坐标类型
    // Repeated requests at a 1000 ms span, so fixes keep arriving until stop.
    option.setScanSpan(1000);
    option.setIsNeedAddress(true);
    locationClient.setLocOption(option);
  }

  /**
   * The first call's context creates the client, and later calls get the same instance whatever
   * context they pass.
   */
  public static LocationClientManager get(Context context) {
    if (instance == null) {
      instance = new LocationClientManager(context);
    }
    return instance;
  }

  public LocationClient getLocationClient() {
    return locationClient;
  }

  public Observable<BDLocation> getLastKnownLocation() {
    if (locationClient.getLastKnownLocation() != null) {
      // A cached fix is emitted once and the stream completes, without starting the client.
      return Observable.just(locationClient.getLastKnownLocation());
    } else {
      final Observable<BDLocation> observable = registerLocationEvent();
      // The unregister and stop run in the subscriber's chain, so they happen only once the result
      // is subscribed and a fix arrives.
      Observable<BDLocation> ret = observable.doOnNext(new Action1<BDLocation>() {
        @Override public void call(BDLocation bdLocation) {
          unregisterLocationEvent(observable);
          locationClient.stop();
        }
      });
      locationClient.start();
      return ret;
    }
  }

  /**
   * A PublishSubject passes only fixes that arrive after a subscription.
   */
  public Observable<BDLocation> registerLocationEvent() {
    PublishSubject<BDLocation> subject = PublishSubject.create();
    subjectList.add(subject);
    return subject;
  }

  public void unregisterLocationEvent(Observable<BDLocation> observable) {
    // Only the subject itself, as returned by registerLocationEvent, is removed; an observable
    // derived from it is ignored.
    if (observable instanceof PublishSubject) {
      subjectList.remove(observable);
    }
  }

  @Override public void onReceiveLocation(BDLocation bdLocation) {
    // Forwards each fix to every registered subject in registration order; a copy is walked, as a
    // one-shot subject removes itself from the list on its fix.
    for (PublishSubject<BDLocation> subject : new ArrayList<>(subjectList)) {
      subject.onNext(bdLocation);
    }
  }
}
