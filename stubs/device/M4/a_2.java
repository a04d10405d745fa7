// Stand-in for the Ingenico/Landi USDK APDU result parcelable (R8 name M4.a_2 as compiled into the
// app): the response data n and the status bytes o (SW1) and p (SW2) of one APDU exchange.
package M4;

import android.os.Parcel;
import android.os.Parcelable;

public class a_2 implements Parcelable {
    public byte[] n;
    public byte o;
    public byte p;

    public a_2(byte[] data, byte sw1, byte sw2) {
        this.n = data;
        this.o = sw1;
        this.p = sw2;
    }

    /** Splits a raw answer (data followed by SW1 SW2). */
    public static a_2 fromAnswer(byte[] answer) {
        byte[] data = java.util.Arrays.copyOf(answer, Math.max(0, answer.length - 2));
        byte sw1 = answer.length >= 2 ? answer[answer.length - 2] : 0x6F;
        byte sw2 = answer.length >= 2 ? answer[answer.length - 1] : 0x00;
        return new a_2(data, sw1, sw2);
    }

    protected a_2(Parcel in) {
        n = in.createByteArray();
        o = in.readByte();
        p = in.readByte();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(n);
        dest.writeByte(o);
        dest.writeByte(p);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<a_2> CREATOR = new Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel in) {
            return new a_2(in);
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };
}
