/*
 * An item that holds one HorizonPanelType, fixed when it is built and read back through
 * getPanelType.
 */
package com.belrilor.createaviation.content.instrument;

import net.minecraft.world.item.Item;

/** Interchangeable artificial-horizon dial panel item. */
public class HorizonPanelItem extends Item {

    private final HorizonPanelType panelType;

    public HorizonPanelItem(HorizonPanelType panelType, Properties properties) {
        super(properties);
        this.panelType = panelType;
    }

    public HorizonPanelType getPanelType() {
        return panelType;
    }
}
