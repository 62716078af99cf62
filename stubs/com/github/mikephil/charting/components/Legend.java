package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart 3.0.x's Legend (not served by any registry): under a chart, each
 * labelled data set's label after a form in its colour.
 */
public class Legend extends ComponentBase {

    public enum LegendForm {
        SQUARE,
        /** No form: the labels alone. */
        NONE
    }

    private LegendForm mForm = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public LegendForm getForm() {
        return mForm;
    }
}
