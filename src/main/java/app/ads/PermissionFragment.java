/*
 * Inflates the permission_fragment layout and returns it unattached, passing false so that the
 * fragment manager adds it to the container; the fragment has no other behaviour.
 */
package app.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import flight.tracker.flight.status.track.live.flight.R;

public class PermissionFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.permission_fragment, container, false);
    }
}
