/*
 * Implements the measurement API on top of a MeasurementService. Ids, screen details and timing
 * are read straight from the service's utils, helper, screen tracker and timing tracker, and
 * bundle calls are passed on to the helper. The two property queries block the caller. They refuse
 * to run on the analytics worker thread or the main thread, logging a warning and returning an
 * empty result. Otherwise they hand a task to the scheduler that fills an AtomicReference, which
 * is read once the wait ends.
 */
package app.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.internal.Preconditions;

import measurement.ConditionalPropertiesTask;
import measurement.MeasurementHelper;
import measurement.MeasurementService;
import measurement.MeasurementUtils;
import measurement.ScreenInfo;
import measurement.UserPropertiesTask;
import measurement.UserProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import util.ThreadChecks;

/**
 * Default {@link measurement.MeasurementApi} implementation backed by a {@link MeasurementService}.
 */
public final class MeasurementBridge extends MeasurementBase {
  /**
   * Service that supplies the utils, screen tracker, timing tracker and clock used below.
   */
  public final MeasurementService measurement;
  /**
   * Helper taken once from the service in the constructor; most calls go through it and through
   * its service field.
   */
  public final MeasurementHelper helper;

  /**
   * Constructs an {@link MeasurementBridge} object.
   *
   * @param measurement service that provides the helper used by this bridge
   */
  public MeasurementBridge(@NonNull MeasurementService measurement) {
    // Fails fast on a null service, before getHelper is called on it.
    Preconditions.checkNotNull(measurement);
    this.measurement = measurement;
    this.helper = measurement.getHelper();
  }

  @Override
  public int getMaxUserProperties(String origin) {
    // A null or empty origin is rejected; every other origin gets the same fixed limit of 25.
    Preconditions.checkNotEmpty(origin);
    return 25;
  }

  @Override
  public long generateId() {
    return measurement.getUtils().nextRandomLong();
  }


  @Override
  public String getCurrentId() {
    // Returns the helper's cached id, the same value getStoredId returns.
    return helper.getCachedId();
  }


  @Override
  public String getScreenName() {
    // current is null when the tracker holds no screen, and then null is returned instead of a
    // name; getScreenClass reads the same object.
    ScreenInfo screen = ((MeasurementService) helper.service).getScreenTracker().current;
    return screen != null ? screen.screenName : null;
  }


  @Override
  public String getScreenClass() {
    ScreenInfo screen = ((MeasurementService) helper.service).getScreenTracker().current;
    return screen != null ? screen.screenClass : null;
  }


  @Override
  public String getStoredId() {
    return helper.getCachedId();
  }


  @Override
  public List getConditionalUserProperties(String name, String prefix) {
    ArrayList list;
    if (((MeasurementService) helper.service).getScheduler().isOnWorkerThread()) {
      ((MeasurementService) helper.service).getLogger().warnings.log("Cannot get conditional user properties from analytics worker thread");
      // Both refusals return a new empty list, never null.
      list = new ArrayList<>(0);
    } else if (ThreadChecks.isMainThread()) {
      ((MeasurementService) helper.service).getLogger().warnings.log("Cannot get conditional user properties from main thread");
      list = new ArrayList<>(0);
    } else {
      // Runs the query on the worker thread and waits up to 5 seconds for the result.
      AtomicReference reference = new AtomicReference<>();
      ((MeasurementService) helper.service).getScheduler().runAndWait(reference, 5000L, "get conditional user properties", new ConditionalPropertiesTask(helper, reference, name, prefix));
      // A null value after the wait is treated as a timeout, logged, and answered with an empty
      // list.
      List result = (List) reference.get();
      if (result == null) {
        ((MeasurementService) helper.service).getLogger().warnings.logWithValue("Timed out waiting for get conditional user properties", null);
        list = new ArrayList<>();
      } else {
        // Non-null results are converted by toBundleList before being returned.
        list = MeasurementUtils.toBundleList(result);
      }
    }
    return list;
  }


  @Override
  public Map getUserProperties(String name, String prefix, boolean includeInternal) {
    Map map;
    if (((MeasurementService) helper.service).getScheduler().isOnWorkerThread()) {
      ((MeasurementService) helper.service).getLogger().warnings.log("Cannot get user properties from analytics worker thread");
      // Refusals and timeouts return the immutable empty map, so callers must not add to the
      // result.
      map = Collections.emptyMap();
    } else if (ThreadChecks.isMainThread()) {
      ((MeasurementService) helper.service).getLogger().warnings.log("Cannot get user properties from main thread");
      map = Collections.emptyMap();
    } else {
      // Runs the query on the worker thread and waits up to 5 seconds for the result.
      AtomicReference reference = new AtomicReference<>();
      ((MeasurementService) helper.service).getScheduler().runAndWait(reference, 5000L, "get user properties", new UserPropertiesTask(helper, reference, name, prefix, includeInternal));
      List list = (List) reference.get();
      if (list == null) {
        ((MeasurementService) helper.service).getLogger().warnings.logWithValue("Timed out waiting for handle get user properties, includeInternal", includeInternal);
        map = Collections.emptyMap();
      } else {
        // Sized to the property count. Properties whose value is null are left out, and a repeated
        // name keeps the value seen last.
        map = new ArrayMap<>(list.size());
        for (UserProperty property : (List<UserProperty>) list) {
          Object value = property.getValue();
          if (value != null) {
            map.put(property.name, value);
          }
        }
      }
    }
    return map;
  }


  @Override
  public void beginTiming(String name) {
    // beginTiming and endTiming both stamp with the service clock's elapsedRealtime, so each pair
    // shares one time base. applyBundle instead uses currentTimeMillis.
    measurement.getTimingTracker().begin(name, measurement.clock.elapsedRealtime());
  }


  @Override
  public void recordBundle(String origin, String name, Bundle bundle) {
    // Reads the helper from the service again rather than using the helper field.
    measurement.getHelper().recordBundle(origin, name, bundle);
  }


  @Override
  public void endTiming(String name) {
    measurement.getTimingTracker().end(name, measurement.clock.elapsedRealtime());
  }


  @Override
  public void logBundle(String origin, String name, Bundle bundle) {
    helper.logBundle(origin, name, bundle);
  }

  @Override
  public void applyBundle(Bundle bundle) {
    // Passes the bundle together with the service clock's currentTimeMillis.
    helper.applyBundle(bundle, ((MeasurementService) helper.service).clock.currentTimeMillis());
  }
}
