/*
 * Abstract Binder base for ServiceInterface, with a default code of 0.
 */
package binder;

import android.os.Binder;

// binder interface stub

public abstract class BinderStub extends Binder implements ServiceInterface {

    public static final int DEFAULT_CODE = 0;

}
