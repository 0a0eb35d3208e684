package item;

import model.TarotModel;

import type.ViewType;

/**
 * One row of the reading list: the card header or one text section.
 */
public class MultiTypeItem {
    /**
     * The view type is fixed at construction. tarot and content stay null until their setters run.
     */
    private final ViewType viewType;
    private TarotModel tarot;
    private String content;

    public MultiTypeItem(ViewType viewType) {
        this.viewType = viewType;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public TarotModel getTarot() {
        return tarot;
    }

    public void setTarot(TarotModel tarot) {
        this.tarot = tarot;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
