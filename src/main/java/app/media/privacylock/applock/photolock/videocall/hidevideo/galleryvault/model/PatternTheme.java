/*
 * Bundles one pattern-lock style: three line colours as strings and four int node image values.
 * The pattern-setting screen reads the first instance from Constant.GetPatternLockArrayLisy and
 * passes all seven values to PatternLockView.MyCustomDrawablea.
 */
package app.media.privacylock.applock.photolock.videocall.hidevideo.galleryvault.model;

import java.io.Serializable;

public class PatternTheme implements Serializable {
    /**
     * Colour strings. The pattern screen swaps all three for the transparent "#00000000" when the
     * hide-pattern setting is on, so the line is hidden but the nodes still show.
     */
    private String LineColor;
    private String LineCorrectColor;
    private String LineErrorColor;
    /**
     * Node images for the correct, error, highlighted and plain states, in the order
     * MyCustomDrawablea receives them.
     */
    private int NodeCorrectSrc;
    private int NodeErrorSrc;
    private int NodeHighlightSrc;
    private int NodeSrc;

    /**
     * Parameters follow field order, which is also MyCustomDrawablea's order, so values can be
     * passed straight through.
     */
    public PatternTheme(String LineColor,String LineCorrectColor,String LineErrorColor,int NodeCorrectSrc,int NodeErrorSrc,int NodeHighlightSrc,int NodeSrc){
        this.LineColor=LineColor;
        this.LineCorrectColor=LineCorrectColor;
        this.LineErrorColor=LineErrorColor;
        this.NodeCorrectSrc=NodeCorrectSrc;
        this.NodeErrorSrc=NodeErrorSrc;
        this.NodeHighlightSrc=NodeHighlightSrc;
        this.NodeSrc=NodeSrc;
    }

    public String getLineColor() {
        return LineColor;
    }

    public void setLineColor(String lineColor) {
        LineColor = lineColor;
    }

    public String getLineCorrectColor() {
        return LineCorrectColor;
    }

    public void setLineCorrectColor(String lineCorrectColor) {
        LineCorrectColor = lineCorrectColor;
    }

    public String getLineErrorColor() {
        return LineErrorColor;
    }

    public void setLineErrorColor(String lineErrorColor) {
        LineErrorColor = lineErrorColor;
    }

    public int getNodeCorrectSrc() {
        return NodeCorrectSrc;
    }

    public void setNodeCorrectSrc(int nodeCorrectSrc) {
        NodeCorrectSrc = nodeCorrectSrc;
    }

    public int getNodeErrorSrc() {
        return NodeErrorSrc;
    }

    public void setNodeErrorSrc(int nodeErrorSrc) {
        NodeErrorSrc = nodeErrorSrc;
    }

    public int getNodeHighlightSrc() {
        return NodeHighlightSrc;
    }

    public void setNodeHighlightSrc(int nodeHighlightSrc) {
        NodeHighlightSrc = nodeHighlightSrc;
    }

    public int getNodeSrc() {
        return NodeSrc;
    }

    public void setNodeSrc(int nodeSrc) {
        NodeSrc = nodeSrc;
    }
}
