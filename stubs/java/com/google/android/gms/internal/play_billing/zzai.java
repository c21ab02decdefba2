// Stand-in for the Play Billing library's internal immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.Collection;

public final class zzai<E> extends AbstractList<E> {
    private final Object[] elements;

    private zzai(Object[] elements) {
        this.elements = elements;
    }

    public static <E> zzai<E> zzk() {
        return new zzai<E>(new Object[0]);
    }

    public static <E> zzai<E> zzj(Collection<? extends E> collection) {
        return new zzai<E>(collection.toArray());
    }

    @Override
    public E get(int index) {
        return (E) elements[index];
    }

    @Override
    public int size() {
        return elements.length;
    }
}
