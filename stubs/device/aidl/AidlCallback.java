// Stand-in for the Sunmi printer callback AIDL (woyou.aidlservice.jiuiv5.ICallback) under the
// readable name the app's PrinterCallbackStub implements; the same interface as G6.a_2.
package aidl;

public interface AidlCallback extends G6.a_2 {
}
