// Stand-in for the measurement SDK's context interface.
package measurement;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

import checks.ParamChecks;

public interface MeasurementContext {
    Context zzau();

    Clock zzav();

    ParamChecks zzaw();

    MeasurementLog zzay();

    SessionScheduler zzaz();
}
