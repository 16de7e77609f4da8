/*
 * Keeps three parallel lists and builds name lists from them. collectFlagNames looks up each
 * secondaryItems entry in AdsConfig.instance.flags, keeps the non-empty results, then appends one
 * r8_2 entry and a fixed run of IE fields. collectAllFlagNames starts from that list and adds the
 * lookups for primaryItems and then IE.H. insertSorted adds a label with two numbers at one shared
 * index in all three lists, so entry i in each list belongs together.
 */
package app.facebook;

import adsconfig.AdsConfig;

import android.text.TextUtils;

import app.camera.pipeline.Checks;

import com.google.android.gms.internal.ads.IE;
import com.google.android.gms.internal.ads.V7_2;
import com.google.android.gms.internal.ads.r8_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ExperimentFlagCollector {

    public List labels;
    public List secondaryItems;
    public List primaryItems;

    /**
     * Mode 2 and every other value reach identical initialisation, so mode has no effect on the
     * resulting state.
     */
    public ExperimentFlagCollector(int mode) {
        // Both modes start with empty lists.
        if (mode != 2) {
            labels = new ArrayList();
            secondaryItems = new ArrayList();
            primaryItems = new ArrayList();
            return;
        }
        labels = new ArrayList();
        secondaryItems = new ArrayList();
        primaryItems = new ArrayList();
    }

    /**
     * Result order is the whole collectFlagNames list, then the primaryItems lookups in list
     * order, then the contents of the list that Checks.addTo filled from IE.H.
     */
    public final ArrayList collectAllFlagNames() {
        ArrayList names = collectFlagNames();
        Iterator it = this.primaryItems.iterator();
        while (it.hasNext()) {
            // A lookup that yields null or an empty string fails the TextUtils.isEmpty check and
            // adds nothing.
            String name = (String) AdsConfig.instance.flags.get((V7_2) it.next());
            if (!TextUtils.isEmpty(name)) {
                names.add(name);
            }
        }
        ArrayList extraFlags = new ArrayList();
        Checks.addTo(extraFlags, IE.H);
        names.addAll(extraFlags);
        return names;
    }

    /**
     * Lookup names come first, in secondaryItems order, and the extra entries follow in the order
     * of the addTo calls below.
     */
    public final ArrayList collectFlagNames() {
        ArrayList names = new ArrayList();
        Iterator it = this.secondaryItems.iterator();
        while (it.hasNext()) {
            String name = (String) AdsConfig.instance.flags.get((V7_2) it.next());
            if (!TextUtils.isEmpty(name)) {
                names.add(name);
            }
        }
        ArrayList flags = new ArrayList();
        Checks.addTo(flags, new r8_2(4, "", "gad:dynamite_module:experiment_id"));
        Checks.addTo(flags, IE.m);
        Checks.addTo(flags, IE.n);
        Checks.addTo(flags, IE.o);
        Checks.addTo(flags, IE.p);
        Checks.addTo(flags, IE.q);
        Checks.addTo(flags, IE.G);
        Checks.addTo(flags, IE.r);
        Checks.addTo(flags, IE.y);
        Checks.addTo(flags, IE.z);
        Checks.addTo(flags, IE.A);
        Checks.addTo(flags, IE.B);
        Checks.addTo(flags, IE.C);
        Checks.addTo(flags, IE.D);
        Checks.addTo(flags, IE.E);
        Checks.addTo(flags, IE.F);
        Checks.addTo(flags, IE.s);
        Checks.addTo(flags, IE.t);
        Checks.addTo(flags, IE.u_3);
        Checks.addTo(flags, IE.v);
        Checks.addTo(flags, IE.w);
        Checks.addTo(flags, IE.x);
        // addAll appends the extras after the looked-up names, so callers see the config-derived
        // names at the front.
        names.addAll(flags);
        return names;
    }

    // Keeps entries ordered by primary value, then by secondary value.
    public final void insertSorted(String label, double primary, double secondary) {
        // The scan stops at the first entry that is greater on primary, or equal on primary and
        // greater on secondary. Entries equal on both go after the existing ones, so equal keys
        // keep their insertion order. Example: with primaries [1, 3] and secondaries [5, 2],
        // inserting (3, 1) stops at i = 1 because 3 == 3 and 1 < 2. A NaN primary compares false
        // every time and ends up last.
        int i = 0;
        while (i < this.labels.size()) {
            double currentPrimary = ((Double) this.primaryItems.get(i)).doubleValue();
            double currentSecondary = ((Double) this.secondaryItems.get(i)).doubleValue();
            if (primary < currentPrimary || (currentPrimary == primary && secondary < currentSecondary)) {
                break;
            } else {
                i++;
            }
        }
        // All three lists get the same index. They must already be the same length, because the
        // loop reads primaryItems and secondaryItems at every index below labels.size().
        this.labels.add(i, label);
        this.primaryItems.add(i, Double.valueOf(primary));
        this.secondaryItems.add(i, Double.valueOf(secondary));
    }

    // Leaves the lists unset.
    public ExperimentFlagCollector() {}
}
