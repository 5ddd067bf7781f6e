/*
 * Holds a lookup table that gives each PlayerState.Status a fixed case number from 1 to 6, stored
 * at the status's ordinal, so code can switch on a status through plain int cases.
 */
package com.norvovex.nwsty.view.ui.nwsty;

import com.norvovex.nwsty.data.event.PlayerState;

public final class PlayStateSwitchMap {

    // maps each player state to its switch case index
    public static final int[] $SwitchMap$com$instancea$nwsty$data$player$PlayerManager$State = new int[PlayerState.Status.values().length];

    static {
        // Any ordinal left unassigned reads 0. This table puts END at 3 and READY at 5, unlike the
        // podcast table, so each switch must read the table its cases were written against.
        $SwitchMap$com$instancea$nwsty$data$player$PlayerManager$State[PlayerState.Status.PLAYING.ordinal()] = 1;
        $SwitchMap$com$instancea$nwsty$data$player$PlayerManager$State[PlayerState.Status.STOP.ordinal()] = 2;
        $SwitchMap$com$instancea$nwsty$data$player$PlayerManager$State[PlayerState.Status.END.ordinal()] = 3;
        $SwitchMap$com$instancea$nwsty$data$player$PlayerManager$State[PlayerState.Status.PAUSE.ordinal()] = 4;
        $SwitchMap$com$instancea$nwsty$data$player$PlayerManager$State[PlayerState.Status.READY.ordinal()] = 5;
        $SwitchMap$com$instancea$nwsty$data$player$PlayerManager$State[PlayerState.Status.PREPARING.ordinal()] = 6;
    }
}
