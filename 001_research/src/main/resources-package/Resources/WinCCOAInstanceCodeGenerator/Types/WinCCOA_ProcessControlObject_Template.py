# ProcessControlObject devices of the WinCC OA database file.
from WinCCOADevices import DevicesTemplate

class ProcessControlObject_Template(DevicesTemplate):
    pass
