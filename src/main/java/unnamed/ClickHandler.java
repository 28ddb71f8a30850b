package unnamed;

/** ClickAction under the name TaskRunnable uses (kinds 2 and 5). */
public final class ClickHandler extends ClickAction {

    public ClickHandler(Object owner, int kind, Object arg) {
        super(owner, kind, arg);
    }
}
