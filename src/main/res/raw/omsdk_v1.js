// Stands in for the IAB Open Measurement SDK script (omsdk-v1.js), which is not had here.
