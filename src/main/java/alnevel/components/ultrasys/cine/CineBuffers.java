/*
 * Holds partitions that createPartitonBuffer carves from one shared buffer; it takes the observer
 * role, but its update callback does nothing.
 */
package alnevel.components.ultrasys.cine;

import java.util.Observable;

import kernel.HObserver;

    public class CineBuffers implements HObserver {
        CinePartitionBuffer[] mCineBuffers;

        public CineBuffers(CinePartitionBuffer cinePartitionBuffer, int partitionNum) {
            mCineBuffers = cinePartitionBuffer.createPartitonBuffer(partitionNum);
        }

        public CinePartitionBuffer[] getCineBuffers() {
            return mCineBuffers;
        }

        @Override
        public void update(Observable observable, Object data) {

        }
    }
