/*
 * Immutable, serializable joke or phrase carrying its text, category name and the category and
 * text indices, plus a Type that maps to a title string resource. It travels in notification
 * extras, and toString returns only the text, which is what the share intents send.
 */
package com.fentavio.app.manolopiradopiadas;

import java.io.Serializable;

public class Text implements Serializable {
    /**
     * A fixed serialVersionUID keeps Texts already serialized into intents readable after the
     * class is recompiled.
     */
    private static final long serialVersionUID = 3157990453866519821L;
    public final int categoryIndex;
    public final String category;
    public final int textIndex;
    public final String text;
    public final Type type;

    public enum Type {
        PIADA,
        FRASE;

        public int getTitleRes() {
            switch (this) {
                case PIADA:
                    return R.string.piada;
                case FRASE:
                    return R.string.frase;
                // Never reached with the two constants; 0 is returned as no resource.
                default:
                    return 0;
            }
        }
    }

    public Text(String text, String category, Type type, int categoryIndex, int textIndex) {
        this.text = text;
        this.type = type;
        this.category = category;
        this.categoryIndex = categoryIndex;
        this.textIndex = textIndex;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
