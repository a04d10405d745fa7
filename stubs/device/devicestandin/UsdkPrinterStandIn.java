// Stand-in for the Ingenico/Landi USDK printer service object (the UPrinter the device service hands
// out): writes every print step on the terminal's paper (PrintLog).
package devicestandin;

import com.usdk.apiservice.aidl.printer.UPrinter;

public final class UsdkPrinterStandIn extends UPrinter.Stub {
    private final PrintLog paper;
    private int lineSpacing;

    UsdkPrinterStandIn(PrintLog paper) {
        this.paper = paper;
    }

    @Override
    public void printImage(byte[] image) {
        paper.bitmap((image == null ? 0 : image.length) + " bytes");
    }

    @Override
    public void printLine(String code) {
        paper.code(code);
    }

    @Override
    public void printText(int align, String text) {
        paper.text(text);
    }

    @Override
    public void feedPaper(int lines) {
        paper.feed(lines);
    }

    @Override
    public void setLineSpacing(int spacing) {
        lineSpacing = spacing;
    }

    @Override
    public void reset() {
        lineSpacing = 0;
    }

    @Override
    protected void cutPaper(int mode) {
        paper.cut();
    }

    @Override
    protected void startPrint() {
        paper.cut();
    }
}
