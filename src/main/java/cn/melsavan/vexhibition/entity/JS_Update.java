/*
 * Wraps a single updateAble flag; the constructor argument always replaces the field's false
 * default.
 */
package cn.melsavan.vexhibition.entity;

public class JS_Update {
    public boolean isUpdateAble() {
        return updateAble;
    }

    public void setUpdateAble(boolean updateAble) {
        this.updateAble = updateAble;
    }

    public JS_Update(boolean _updateAble){
        updateAble = _updateAble;
    }

    boolean updateAble = false;
}
