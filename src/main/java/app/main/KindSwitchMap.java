package app.main;

import app.analytics.Permission;

/**
 * Holds two identical Permission tables: Location maps to 1, Storage to 2, and any other
 * permission to 0.
 */
public final class KindSwitchMap {

    public static final int[] $SwitchMap$app$analytics$Permission = new int[Permission.values().length];
    public static final int[] $SwitchMap$app$analytics$Permission$;

    static {
        $SwitchMap$app$analytics$Permission[Permission.Location.ordinal()] = 1;
        $SwitchMap$app$analytics$Permission[Permission.Storage.ordinal()] = 2;
        $SwitchMap$app$analytics$Permission$ = new int[Permission.values().length];
        $SwitchMap$app$analytics$Permission$[Permission.Location.ordinal()] = 1;
        $SwitchMap$app$analytics$Permission$[Permission.Storage.ordinal()] = 2;
    }

}
