/*
 * Keeps one shared l1, built and passed with its class to c0_2.h at class load, and answers
 * numbered requests in n with fresh instances, that shared instance or helpers built around it.
 */
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public final class l1 extends c0_2 implements A0_2 {
    private static final l1 zza;
    private int zzd;
    private String zze = "";
    private String zzf = "";

    @Override
    public final Object n(int methodToInvoke, c0_2 message) {
        // Codes shift down by one, so 1 gives byte 1, 3 a J0_2, 4 a fresh l1, 5 a G1_2, 6 the
        // shared instance, and any other code null.
        int method = methodToInvoke - 1;
        if (method != 0) {
            if (method != 2) {
                if (method == 3) {
                    return new l1();
                }
                if (method == 4) {
                    return new G1_2(13, zza);
                }
                if (method == 5) {
                    return zza;
                }
                return null;
            }
            Object[] objects = {"", "", ""};
            return new J0_2(zza, "", objects);
        }
        return (byte) 1;
    }

    static {
        l1 instance = new l1();
        zza = instance;
        c0_2.h(l1.class, instance);
    }
}
