/*
 * Holds a position index, serving frequency and block flag; toString lists them for logs in block,
 * position, frequency order.
 */
package com.torrobex.sdk;

public class StreamRequestInfo {
    private int positionIdx;
    private int servingFreq;
    private boolean block;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StreamHelper request info:");
        sb.append("block[").append(this.block).append("]");
        sb.append("positionIdx[").append(this.positionIdx).append("]");
        sb.append("servingFreq[").append(this.servingFreq).append("]");
        return sb.toString();
    }
}
