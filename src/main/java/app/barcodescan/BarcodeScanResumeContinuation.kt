package app.barcodescan
