/*
 * Two tables map PermissionRequestCode ordinals to case numbers for branching. In each, Location
 * is 1, Storage is 2, and any other constant reads 0.
 */
package app.main;

import app.analytics.PermissionRequestCode;

public final class KindSwitchMap {

    public static final int[] $SwitchMap$app$analytics$Permission = new int[PermissionRequestCode.values().length];
    public static final int[] $SwitchMap$app$analytics$Permission$;

    static {
        $SwitchMap$app$analytics$Permission[PermissionRequestCode.Location.ordinal()] = 1;
        $SwitchMap$app$analytics$Permission[PermissionRequestCode.Storage.ordinal()] = 2;
        // The second table is filled the same way as the first, so both give the same case number
        // for each constant.
        $SwitchMap$app$analytics$Permission$ = new int[PermissionRequestCode.values().length];
        $SwitchMap$app$analytics$Permission$[PermissionRequestCode.Location.ordinal()] = 1;
        $SwitchMap$app$analytics$Permission$[PermissionRequestCode.Storage.ordinal()] = 2;
    }

}
