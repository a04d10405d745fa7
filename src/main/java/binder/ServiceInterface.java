package binder;

import android.os.IInterface;

// binder service interface

public interface ServiceInterface extends IInterface {

}
