/*
 * Keeps objects strongly reachable from a static list while other objects still refer to them, so
 * they are not finalized and their native counterparts are not released. EVO uses it to hold
 * itself for each ConnectionHandle it returns. Each held object's index maps to the set of its
 * referrers' indexes, and an object leaves the list once that set becomes empty. Every method
 * works under one shared lock.
 */
package com.zentebex.evo.android.coresdk;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Used by the SDK in order to hold references between object instances.
 */
class RefHolder
{
    private static final Object LOCK_OBJ = new Object();

    /**
     * Objects kept reachable; the contains check on insert keeps each one here at most once.
     */
    private static final ArrayList<AbstractNativeMappedObject> REFERRED_OBJECT_LIST = new ArrayList<>();

    /**
     * Key is a held object's index; the value is the set of its referrers' indexes.
     */
    private static final LongSparseArray<HashSet<Long>> OBJECT_ID_TO_REFERRER_IDS_MAP = new LongSparseArray<>();

    static void addReferrerForObject(AbstractNativeMappedObject referrer, AbstractNativeMappedObject forObject)
    {
        synchronized (LOCK_OBJ)
        {
            if (!REFERRED_OBJECT_LIST.contains(forObject))
            {
                REFERRED_OBJECT_LIST.add(forObject);
            }

            // A new set is made on first reference and stored by the put below, and adding the
            // same referrer again leaves the set unchanged.
            HashSet<Long> idsForObject = OBJECT_ID_TO_REFERRER_IDS_MAP.get(forObject.getObjectIndex());
            if (idsForObject == null)
            {
                idsForObject = new HashSet<>();
            }

            idsForObject.add(referrer.getObjectIndex());
            OBJECT_ID_TO_REFERRER_IDS_MAP.put(forObject.getObjectIndex(), idsForObject);
        }
    }

    static void removeReferrerForObject(AbstractNativeMappedObject referrer, AbstractNativeMappedObject fromObject)
    {
        synchronized (LOCK_OBJ)
        {
            HashSet<Long> idsForObject = OBJECT_ID_TO_REFERRER_IDS_MAP.get(fromObject.getObjectIndex());
            if (idsForObject == null)
            {
                return;
            }

            idsForObject.remove(referrer.getObjectIndex());
            // For example, with referrers {5, 7}, removing 5 leaves {7} and the object stays held,
            // while removing 7 empties the set and drops the object.
            if (idsForObject.size() == 0)
            {
                REFERRED_OBJECT_LIST.remove(fromObject);
            }
        }
    }

    private static void removeReferrerForObjects(AbstractNativeMappedObject referrer, List<Long> forObjects)
    {
        synchronized (LOCK_OBJ)
        {
            for (Long forObjectIndex : forObjects)
            {
                HashSet<Long> idsForObject = OBJECT_ID_TO_REFERRER_IDS_MAP.get(forObjectIndex);
                if (idsForObject == null)
                {
                    continue;
                }

                idsForObject.remove(referrer.getObjectIndex());
                if (idsForObject.size() == 0)
                {
                    // Only the index is known here, so the list is scanned and every entry with
                    // that index is removed, with the Long unboxed for the comparison.
                    Iterator<AbstractNativeMappedObject> iterator = REFERRED_OBJECT_LIST.iterator();
                    while (iterator.hasNext())
                    {
                        AbstractNativeMappedObject obj = iterator.next();
                        if (obj.getObjectIndex() == forObjectIndex)
                        {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    static void removeReferrer(AbstractNativeMappedObject referrer)
    {
        synchronized (LOCK_OBJ)
        {
            // Matching keys are gathered first and removed in a second pass, and the nested call
            // takes LOCK_OBJ again, which Java monitors allow for the same thread.
            List<Long> objectIndexesToRemoveFrom = new ArrayList<>();
            for (int i = 0; i < OBJECT_ID_TO_REFERRER_IDS_MAP.size(); i++)
            {
                Long objectIndex = OBJECT_ID_TO_REFERRER_IDS_MAP.keyAt(i);
                HashSet<Long> idsForObject = OBJECT_ID_TO_REFERRER_IDS_MAP.get(objectIndex);
                if (idsForObject.contains(referrer.getObjectIndex()))
                {
                    objectIndexesToRemoveFrom.add(objectIndex);
                }
            }

            if (objectIndexesToRemoveFrom.size() > 0)
            {
                RefHolder.removeReferrerForObjects(referrer, objectIndexesToRemoveFrom);
            }
        }
    }
}
