/*
 * Gives each PlayerState.Status a case number from 1 to 6, stored at the status's ordinal, for
 * int-based switches in the podcast package.
 */
package com.norvovex.nwsty.view.ui.nwsty.podcast;

import com.norvovex.nwsty.data.event.PlayerState;

public final class StateSwitchMap {

    // maps each player state to its switch case index
    public static final int[] $SwitchMap$com$instancea$nwsty$data$player$PlayerManager$State = new int[PlayerState.Status.values().length];

    static {
        // Here PAUSE is 3 and READY is 6, while the table under view.ui.nwsty uses 4 and 5 for
        // them, so code reading one table must not use cases built for the other.
        $SwitchMap$com$instancea$nwsty$data$player$PlayerManager$State[PlayerState.Status.PLAYING.ordinal()] = 1;
        $SwitchMap$com$instancea$nwsty$data$player$PlayerManager$State[PlayerState.Status.STOP.ordinal()] = 2;
        $SwitchMap$com$instancea$nwsty$data$player$PlayerManager$State[PlayerState.Status.PAUSE.ordinal()] = 3;
        $SwitchMap$com$instancea$nwsty$data$player$PlayerManager$State[PlayerState.Status.END.ordinal()] = 4;
        $SwitchMap$com$instancea$nwsty$data$player$PlayerManager$State[PlayerState.Status.PREPARING.ordinal()] = 5;
        $SwitchMap$com$instancea$nwsty$data$player$PlayerManager$State[PlayerState.Status.READY.ordinal()] = 6;
    }
}
