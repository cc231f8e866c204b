/*
 * Plain holder for one chat line, a sender name and its text. MessageAdapter.addItem fills it and
 * onBindViewHolder reads it.
 */
package rong;

/**
 * 融云item 基类
 */
public class MessageBase {
    private String name;
    private String textconte;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTextconte() {
        return textconte;
    }

    public void setTextconte(String textconte) {
        this.textconte = textconte;
    }
}
