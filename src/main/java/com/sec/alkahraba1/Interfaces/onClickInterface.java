/*
 * Callback that receives the position of a clicked item.
 */
package com.sec.alkahraba1.Interfaces;

public interface onClickInterface {
    public  void setClick(int position);
}
