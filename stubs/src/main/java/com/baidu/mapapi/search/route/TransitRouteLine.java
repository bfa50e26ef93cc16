// Stand-in for the Baidu map SDK (stubs/): a transit route as a list of steps, each with its
// instructions, vehicle and way points. It is parcelled so it can travel in an Intent; RoutePlanSearch
// builds it.
package com.baidu.mapapi.search.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a route's steps in order and carries them through a Parcel. writeToParcel writes the step
 * count, then for each step the instructions, the vehicle title, a 0/1 vehicle flag and the
 * way-point count with each point's latitude and longitude. CREATOR reads them back in that same
 * order, so the two must change together.
 */
public class TransitRouteLine implements Parcelable {
    private final List<TransitStep> steps = new ArrayList<TransitStep>();

    public List<TransitStep> getAllStep() {
        return steps;
    }

    /** Adds a step from one point to another; without a vehicle title it is a walk. */
    void addStep(String instructions, String vehicleTitle, LatLng from, LatLng to) {
        TransitStep step = new TransitStep();
        step.instructions = instructions;
        if (vehicleTitle != null) {
            step.vehicleInfo = new VehicleInfo();
            step.vehicleInfo.setTitle(vehicleTitle);
        }
        step.wayPoints.add(from);
        step.wayPoints.add(to);
        steps.add(step);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(steps.size());
        for (TransitStep step : steps) {
            dest.writeString(step.instructions);
            dest.writeString(step.vehicleInfo == null ? null : step.vehicleInfo.getTitle());
            dest.writeInt(step.vehicleInfo == null ? 0 : 1);
            dest.writeInt(step.wayPoints.size());
            for (LatLng point : step.wayPoints) {
                dest.writeDouble(point.latitude);
                dest.writeDouble(point.longitude);
            }
        }
    }

    public static final Creator<TransitRouteLine> CREATOR = new Creator<TransitRouteLine>() {
        @Override
        public TransitRouteLine createFromParcel(Parcel source) {
            TransitRouteLine line = new TransitRouteLine();
            int stepCount = source.readInt();
            for (int i = 0; i < stepCount; i++) {
                TransitStep step = new TransitStep();
                step.instructions = source.readString();
                String title = source.readString();
                if (source.readInt() == 1) {
                    step.vehicleInfo = new VehicleInfo();
                    step.vehicleInfo.setTitle(title);
                }
                int pointCount = source.readInt();
                for (int j = 0; j < pointCount; j++) {
                    step.wayPoints.add(new LatLng(source.readDouble(), source.readDouble()));
                }
                line.steps.add(step);
            }
            return line;
        }

        @Override
        public TransitRouteLine[] newArray(int size) {
            return new TransitRouteLine[size];
        }
    };

    public static class TransitStep {
        private String instructions;
        private VehicleInfo vehicleInfo;
        private final List<LatLng> wayPoints = new ArrayList<LatLng>();

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }

        public String getInstructions() {
            return instructions;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
