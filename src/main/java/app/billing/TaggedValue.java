/*
 * Holds an integer type tag and an optional string value; only type 5 has its own printed form.
 */
package app.billing;

public final class TaggedValue {

    public final int type;
    public String value;

    public TaggedValue(int type) {
        this.type = type;
    }

    public TaggedValue(int type, int extra) {
        this.type = type;
    }

    public TaggedValue(String value) {
        this.type = 5;
        this.value = value;
    }

    @Override
    public final String toString() {
        switch (type) {
            case 5:
                // The string constructor sets type 5, so value abc prints as <abc>; other types
                // use Object's toString.
                return "<" + value + ">";
            default:
                return super.toString();
        }
    }
}
