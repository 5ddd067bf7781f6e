/*
 * Assigns a SyncUseCase to a SyncEngineJob's package-visible field after the job has been
 * constructed.
 */
package com.norvovex.nwsty.data.binding;

import com.norvovex.nwsty.data.content.SyncUseCase;

public final class DataBinder {

    public static void injectDataUseCase(SyncEngineJob syncEngineJob, SyncUseCase dataUseCase) {
        syncEngineJob.dataUseCase = dataUseCase;
    }

}
