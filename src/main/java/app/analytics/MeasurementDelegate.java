/*
 * Wraps another MeasurementApi and forwards every call to it unchanged, returning its result. It
 * holds no state of its own besides that target.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

import measurement.MeasurementApi;

import java.util.List;
import java.util.Map;

/** {@link MeasurementApi} implementation that delegates to another {@link MeasurementApi} object. */
public final class MeasurementDelegate extends MeasurementBase {
  /**
   * Target of every call; final, and set once in the constructor.
   */
  public final MeasurementApi delegate;

  /**
   * Construct a {@link MeasurementDelegate} object.
   *
   * @param delegate object that all calls are forwarded to
   */
  public MeasurementDelegate(MeasurementApi delegate) {
    // A null delegate throws here, at construction, instead of on the first forwarded call.
    Preconditions.checkNotNull(delegate);
    this.delegate = delegate;
  }

  @Override
  public int getMaxUserProperties(String origin) {
    // No check on origin here; any validation of it is left to the delegate.
    return delegate.getMaxUserProperties(origin);
  }

  @Override
  public long generateId() {
    return delegate.generateId();
  }


  @Override
  public String getCurrentId() {
    return delegate.getCurrentId();
  }


  @Override
  public String getScreenName() {
    return delegate.getScreenName();
  }


  @Override
  public String getScreenClass() {
    return delegate.getScreenClass();
  }


  @Override
  public String getStoredId() {
    return delegate.getStoredId();
  }


  @Override
  public List getConditionalUserProperties(String name, String prefix) {
    // Thread checks, waiting and timeout handling all happen inside the delegate, so this call
    // blocks exactly as the delegate does.
    return delegate.getConditionalUserProperties(name, prefix);
  }


  @Override
  public Map getUserProperties(String name, String prefix, boolean includeInternal) {
    return delegate.getUserProperties(name, prefix, includeInternal);
  }


  @Override
  public void beginTiming(String name) {
    delegate.beginTiming(name);
  }


  @Override
  public void recordBundle(String origin, String name, Bundle bundle) {
    delegate.recordBundle(origin, name, bundle);
  }


  @Override
  public void endTiming(String name) {
    delegate.endTiming(name);
  }


  @Override
  public void logBundle(String origin, String name, Bundle bundle) {
    delegate.logBundle(origin, name, bundle);
  }

  @Override
  public void applyBundle(Bundle bundle) {
    delegate.applyBundle(bundle);
  }
}
