package ru.vellanix.apps.khl.screens.speedselector;

import arguments.ArgumentsUtils;

import lombok.Value;

@Value
public class SpeedSelectorParameters extends ArgumentsUtils {

    float[] availableSpeeds;
    float selectedSpeed;
}
